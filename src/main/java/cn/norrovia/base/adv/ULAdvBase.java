package cn.norrovia.base.adv;

import app.download.MultipleExecutor;

import cn.norrovia.base.BaseModule;
import cn.norrovia.base.Logger2;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

import sdk.core.event.EventManager;

/**
 * Base of an ad module (ULAdv + channel). For each ad type it registers, the show event (prefix + type,
 * e.g. eventShowHonorBanner) shows and the close event (the prefix with Close for Show, e.g.
 * eventCloseHonorBanner) closes the one ad object of that type (class name of the module + type) for
 * the slot id in config "s_sdk_adv_" + channel + "_" + type in snake case + "_id" (e.g.
 * s_sdk_adv_honor_feed_banner_id). Each callback of an ad object reaches onAdvCallback and the game
 * (/c/advCallback) as {"platform","type","advType","advId","event"[,"msg"][,"data"]}.
 */
public abstract class ULAdvBase extends BaseModule {
    private static final String TAG = "ULAdvBase";
    private final Map<String, ULAdvObjectBase> advs = new HashMap<>();
    private boolean initialized;

    public abstract void addListener();

    protected abstract void onAdvCallback(String callback);

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    protected void registerEvents(String prefix, String... types) {
        for (final String type : types) {
            EventManager.getInstance().addListener(prefix + type, 0,
                    event -> MultipleExecutor.runOnMainThread(() -> showAdv(type, toJson(event.data))));
            EventManager.getInstance().addListener(prefix.replace("Show", "Close") + type, 0,
                    event -> MultipleExecutor.runOnMainThread(() -> closeAdv(type, toJson(event.data))));
        }
    }

    private void showAdv(String type, JsonValue data) {
        ULAdvObjectBase adv = getAdv(type);
        if (adv == null) {
            String msg = initialized ? "no ad for " + type + ": slot id " + slotIdKey(type) + " missing" : "module not initialised";
            Logger2.error(TAG, msg);
            sendCallback(type, "", "", "showFail", msg, null);
            return;
        }
        adv.show(ULTool.asJsonObject(data, null));
    }

    private void closeAdv(String type, JsonValue request) {
        ULAdvObjectBase adv = getAdv(type);
        if (adv != null && adv.advInited) {
            adv.closeAdv(request);
        }
    }

    /** Shows this module's splash ad; false when it has none configured. */
    boolean showSplash() {
        ULAdvObjectBase adv = getAdv("Splash");
        if (adv == null) {
            return false;
        }
        adv.show(null);
        return true;
    }

    /** The one ad object of this type, made on first use; null before init or without a slot id. */
    private ULAdvObjectBase getAdv(String type) {
        String advId = ULTool.getConfigString(slotIdKey(type), "");
        if (!initialized || advId.isEmpty()) {
            return null;
        }
        ULAdvObjectBase adv = advs.get(type);
        if (adv == null) {
            try {
                adv = (ULAdvObjectBase) Class.forName(getClass().getName() + type).getConstructor(String.class).newInstance(advId);
            } catch (ReflectiveOperationException e) {
                Logger2.error(TAG, "no ad class for " + type + ": " + e);
                return null;
            }
            adv.owner = this;
            advs.put(type, adv);
        }
        return adv;
    }

    private String slotIdKey(String type) {
        String channel = getClass().getSimpleName().replaceFirst("^ULAdv", "");
        return ("s_sdk_adv_" + channel + "_" + type.replaceAll("([a-z])([A-Z])", "$1_$2") + "_id").toLowerCase();
    }

    /** Releases every ad object of this module. */
    protected void releaseAdvs() {
        for (ULAdvObjectBase adv : advs.values()) {
            adv.release();
        }
        advs.clear();
    }

    void sendCallback(String type, String advType, String advId, String event, String msg, JsonObject data) {
        JsonObject callback = new JsonObject().add("platform", getClass().getSimpleName()).add("type", type)
                .add("advType", advType).add("advId", advId).add("event", event);
        if (msg != null) {
            callback.add("msg", msg);
        }
        if (data != null) {
            callback.add("data", data);
        }
        onAdvCallback(callback.toString());
        NorroViaManager.JsonRpcCall("/c/advCallback", callback);
    }

    private static JsonValue toJson(Object data) {
        return data instanceof JsonValue ? (JsonValue) data : null;
    }
}
