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
        int id = getStringId(context, name);
        return id == 0 ? fallback : context.getString(id);
    }

    /** The id of that name, or 0. */
    public static int getId(Context context, String name) {
        return getId(context, name, "id");
    }

    /** The layout of that name, or 0. */
    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    /** The id of the resource of that name and type in the app's package; 0 when there is none. */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
