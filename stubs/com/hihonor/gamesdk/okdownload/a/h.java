// Stand-in for the download engine the SDK ships repackaged (OkDownload): Util with its Logger hook.
package com.hihonor.gamesdk.okdownload.a;

public class h {
    public static volatile c logger;

    /** setLogger */
    public static void j(c logger) {
        h.logger = logger;
    }

    /** Util.Logger: e, i, d, w */
    public interface c {
        void a(String tag, String msg, Exception exception);

        void b(String tag, String msg);

        void d(String tag, String msg);

        void w(String tag, String msg);
    }
}
