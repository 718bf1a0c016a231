package cn.norrovia.utils;

import android.content.Context;

/**
 * Strings by name, else the fallback.
 */
public class ULLocalizer {

    public static String getString(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }
}
