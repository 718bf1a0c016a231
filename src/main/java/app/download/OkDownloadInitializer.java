/*
 * Runs the download setup once. It installs a logger adapter that routes messages to SDKLog,
 * passes an object built from the context to f.b, calls b.b(2), and then creates the map in
 * DownloadManager.
 */
package app.download;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamesdk.okdownload.a.h;

public class OkDownloadInitializer {
    private static final String TAG = "OkDownloadHelper";
    private static boolean initialized = false;
    private static boolean loggerInitialized = false;

    public static void init(Context context) {
        // The flag is set before the setup steps, so if one of them throws, later calls return at
        // once.
        if (initialized) return;

        initialized = true;

        initLogger();

        com.hihonor.gamesdk.okdownload.f.b(new com.hihonor.gamesdk.okdownload.f.a(context).a());

        com.hihonor.gamesdk.okdownload.a.a.b.b(2);

        DownloadManager.getInstance().init();
    }

    private static void initLogger() {
        if (loggerInitialized) return;

        h.j(new h.c() {
            @Override
            public void a(String tag, String msg, Exception throwable) {
                // The exception argument is dropped; only the tag and message reach the error log.
                SDKLog.INSTANCE.e(tag, msg);

            }

            public void b(String tag, String msg) {
                SDKLog.INSTANCE.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                SDKLog.INSTANCE.d(tag, msg);

            }

            @Override
            public void w(String tag, String msg) {
                SDKLog.INSTANCE.w(tag, msg);
            }
        });

        loggerInitialized = true;
    }
}
