/*
 * Writes debug lines to the platform log under the GCHttp tag.
 */
package app.http.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String message) {
        Log.d("GCHttp", message);
    }
}
