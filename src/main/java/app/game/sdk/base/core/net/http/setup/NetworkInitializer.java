package app.game.sdk.base.core.net.http.setup;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/** Notes in the SDK log which app the HTTP stack starts for (once per process). */
public final class NetworkInitializer {
    private static boolean initialized;

    private NetworkInitializer() {
    }

    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            SDKLog.INSTANCE.i("GCHttp", "network init for " + context.getPackageName());
        }
    }
}
