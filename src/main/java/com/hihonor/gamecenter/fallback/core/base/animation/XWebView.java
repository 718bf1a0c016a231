package com.hihonor.gamecenter.fallback.core.base.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a JS bridge: the page calls window.GCSDKBridge.callHandler(name, data, callbackId);
 * the handler's answer comes back through window.GCSDKBridge_callback(callbackId, json).
 */
public class XWebView extends WebView implements JsBridge {
    private static final String BRIDGE_NAME = "GCSDKBridge";
    private final Map<String, JsBridge.Handler> handlers = new HashMap<>();

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, BRIDGE_NAME);
    }

    @Override
    public void registerHandler(String name, JsBridge.Handler handler) {
        handlers.put(name, handler);
    }

    @JavascriptInterface
    public void callHandler(String name, String data, String callbackId) {
        post(() -> {
            JsBridge.Handler handler = handlers.get(name);
            if (handler != null) {
                handler.handle(data, json -> evaluateJavascript("window." + BRIDGE_NAME + "_callback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(json) + ")", null));
            }
        });
    }

    public void release() {
        handlers.clear();
        removeJavascriptInterface(BRIDGE_NAME);
    }
}
