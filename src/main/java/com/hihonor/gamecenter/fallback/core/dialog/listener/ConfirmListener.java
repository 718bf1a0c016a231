package com.hihonor.gamecenter.fallback.core.dialog.listener;

/** Choice in the confirm-login dialog. */
public interface ConfirmListener {
    void onQuitGame();

    void onContinueLogin();
}
