package cn.norrovia.base.adv;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread. start(key) (re)starts it for that key; stop(key) cancels it
 * only while it still runs for the same key, so a late answer of an older request leaves a newer
 * timer alone.
 */
public class AdvTimeoutTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int timeoutMillis;
    private final Runnable expire;
    private String key;

    public AdvTimeoutTimer(int timeoutMillis, final AdvTimeoutListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.expire = () -> {
            key = null;
            listener.handleTimeout();
        };
    }

    public void start(String key) {
        handler.removeCallbacks(expire);
        this.key = key;
        handler.postDelayed(expire, timeoutMillis);
    }

    public void stop(String key) {
        if (key != null && key.equals(this.key)) {
            handler.removeCallbacks(expire);
            this.key = null;
        }
    }
}
