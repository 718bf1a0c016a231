package com.hihonor.gamecenter.fallback.core.dialog.listener;

/** Turns the real-name form's submit button on or off. */
public interface ValidityListener {
    void onEnableChanged(boolean enable);
}
