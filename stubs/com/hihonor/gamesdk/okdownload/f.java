// Stand-in for the download engine the SDK ships repackaged (OkDownload): the engine singleton
// (OkDownload / OkDownload.Builder). It keeps the application context and the OkHttp client the tasks use.
package com.hihonor.gamesdk.okdownload;

import android.content.Context;

import okhttp3.OkHttpClient;

public class f {
    private static volatile f singleton;

    final Context context;
    final OkHttpClient client = new OkHttpClient();

    f(Context context) {
        this.context = context.getApplicationContext();
    }

    /** setSingletonInstance */
    public static void b(f okDownload) {
        singleton = okDownload;
    }

    static f with() {
        if (singleton == null) {
            throw new IllegalStateException("OkDownload is not set up");
        }
        return singleton;
    }

    /** OkDownload.Builder */
    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** build */
        public f a() {
            return new f(context);
        }
    }
}
