package cn.norrovia.utils;

import android.content.Context;

/**
 * Looks resources up by name.
 */
public class ResUtil {

    /** The string resource of that name, or fallback when there is none (or no context). */
    public static String getString(Context context, String name, String fallback) {
        if (context == null) {
            return fallback;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }
}
