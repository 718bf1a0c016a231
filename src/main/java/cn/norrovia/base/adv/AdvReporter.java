package cn.norrovia.base.adv;

import android.text.TextUtils;

import cn.norrovia.base.Logger2;
import cn.norrovia.utils.ULTool;

/**
 * The ad trail: one log line per step of the ad modules (time and the parts given, joined by "|").
 */
public class AdvReporter {
    private static final String TAG = "AdvReporter";
    private static final AdvReporter instance = new AdvReporter();

    public static AdvReporter getInstance() {
        return instance;
    }

    public String buildMessage(String... parts) {
        return ULTool.formatTime(System.currentTimeMillis(), "HH:mm:ss.SSS") + "|" + TextUtils.join("|", parts);
    }

    public void report(String message) {
        Logger2.info(TAG, message);
    }
}
