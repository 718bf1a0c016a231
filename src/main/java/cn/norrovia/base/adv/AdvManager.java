package cn.norrovia.base.adv;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.callback.SdkModule;

import com.eclipsesource.json.JsonValue;

/**
 * What the ad modules share: the ad kinds, the splash ad for the launcher, the reply to a close
 * request and the note of a video error.
 */
public class AdvManager {
    private static final String TAG = "AdvManager";

    public enum AdvType {
        banner, inter, splash, video
    }

    /**
     * Shows the splash ad of the first ad module that has one configured (on the launcher); false
     * when there is none.
     */
    public static boolean showSplash() {
        for (SdkModule module : NorroViaManager.getModules()) {
            if (module instanceof ULAdvBase && ((ULAdvBase) module).showSplash()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers a close request in its own payload: the caller reads "code" and "msg" once its
     * (synchronous) dispatch returns.
     */
    public static void sendResponse(JsonValue request, int code, String msg) {
        if (request != null && request.isObject()) {
            request.asObject().set("code", code).set("msg", msg);
        }
    }

    /** A rewarded video failed while playing: noted in the ad trail and the log. */
    public static void notifyVideoError() {
        Logger2.error(TAG, "video error");
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "notifyVideoError"));
    }
}
