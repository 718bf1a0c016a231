package cn.norrovia.utils;

import android.content.Context;

/**
 * Resource ids by name (0 when there is none).
 */
public class ULResource {

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
