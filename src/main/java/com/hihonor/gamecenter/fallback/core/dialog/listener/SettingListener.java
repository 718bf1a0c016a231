package com.hihonor.gamecenter.fallback.core.dialog.listener;

/** The network prompt: "go to settings" pressed, and the prompt closed. */
public interface SettingListener {
    void onGoSetting();

    void onDismiss();
}
