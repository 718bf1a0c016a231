package cn.norrovia.base;

import cn.norrovia.base.callback.SdkModule;

import com.eclipsesource.json.JsonObject;

/**
 * Base of every module (cn.norrovia.module.sdk.*). NorroViaManager creates the configured modules and
 * calls these hooks; each default does nothing.
 */
public abstract class BaseModule implements SdkModule {

    /** The real-name / anti-addiction outcome ("succ" or "fail"), told to the game. */
    public static void onCheckRealNameResult(String result) {
        NorroViaManager.JsonRpcCall("/c/checkRealNameResult", new JsonObject().add("result", result));
    }

    @Override
    public void onInitModule() {
    }

    @Override
    public String onJsonRpcCall(String s) {
        return null;
    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    /** Modules add their fields to the object they are given and return null. */
    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }

    @Override
    public void onDisposeModule() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
