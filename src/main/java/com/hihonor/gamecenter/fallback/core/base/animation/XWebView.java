/*
 * A WebView that exposes itself to page script under one name and sends each call to a handler
 * registered by name. Script calls arrive on a background thread, so callHandler and close post
 * their work to the view's UI thread before they touch the handler map or the close listeners.
 * release clears both and removes the interface.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web view with a JS bridge: the page calls window.GCSDKBridge.callHandler(name, data, callbackId);
 * the handler's answer comes back through window.GCSDKBridge_callback(callbackId, json).
 * window.GCSDKBridge.close() asks the view's owner to close it.
 */
public class XWebView extends WebView implements JsBridge {
    private static final String BRIDGE_NAME = "GCSDKBridge";
    private final Map<String, JsBridge.Handler> handlers = new HashMap<>();
    private final List<Runnable> closeListeners = new ArrayList<>();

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
        // A name with no handler is dropped, and the page's callback is never called.
        post(() -> {
            JsBridge.Handler handler = handlers.get(name);
            if (handler != null) {
                // The id and the answer both go through JSONObject.quote, so quotes or line breaks
                // in them cannot break the generated script.
                handler.handle(data, json -> evaluateJavascript("window." + BRIDGE_NAME + "_callback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(json) + ")", null));
            }
        });
    }

    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    @JavascriptInterface
    public void close() {
        post(() -> {
            // Iterates over a copy, so a listener that adds another listener while running does
            // not break the loop.
            for (Runnable listener : new ArrayList<>(closeListeners)) {
                listener.run();
            }
        });
    }

    public void release() {
        handlers.clear();
        closeListeners.clear();
        removeJavascriptInterface(BRIDGE_NAME);
    }
}
