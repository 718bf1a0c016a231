package com.hihonor.gamecenter.fallback.core.base.animation;

/** Sends a JSON answer back to the page that called a bridge handler. */
public interface JsCallback {
    void respond(String json);
}
