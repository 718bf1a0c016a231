package app.http.util;

import android.content.Context;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The host app's version code, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
