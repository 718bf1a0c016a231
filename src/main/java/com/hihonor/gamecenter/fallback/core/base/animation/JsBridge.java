package com.hihonor.gamecenter.fallback.core.base.animation;

/** Lets a page call native handlers by name. */
public interface JsBridge {
    interface Handler {
        void handle(String data, JsCallback callback);
    }

    void registerHandler(String name, Handler handler);
}
