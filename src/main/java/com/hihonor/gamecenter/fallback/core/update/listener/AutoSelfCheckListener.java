package com.hihonor.gamecenter.fallback.core.update.listener;

import org.jetbrains.annotations.NotNull;

/** Outcome of the game's self-update check: whether an update was offered, an error, or the user's cancel. */
public interface AutoSelfCheckListener {
    void onResult(boolean hasNewVersion);

    void onError(int errorCode, @NotNull String message);

    void onCancel();
}
