package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.res.Configuration;

import com.hihonor.gamecenter.fallback.core.base.animation.JsCallback;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;

import org.json.JSONObject;

/**
 * The activity page's view of the screen: answers a page's call with the screen's orientation and
 * size, and sends it to the page as an event when the screen changes.
 */
final class JsBridge {
    void handle(String data, JsCallback callback, Configuration configuration) {
        callback.respond(screen(configuration));
    }

    void sendEvent(XWebView webView, String event, Configuration configuration) {
        webView.evaluateJavascript("window.GCSDKBridge_event && window.GCSDKBridge_event(" + JSONObject.quote(event) + ","
                + JSONObject.quote(screen(configuration)) + ")", null);
    }

    private static String screen(Configuration configuration) {
        try {
            return new JSONObject()
                    .put("orientation", configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait")
                    .put("screenWidthDp", configuration.screenWidthDp)
                    .put("screenHeightDp", configuration.screenHeightDp).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
