package com.hihonor.gamecenter.fallback.core.dialog.listener;

import org.jetbrains.annotations.Nullable;

/**
 * Follows a chain of popups: onResult tells whether any popup is to be shown, onDismiss that the
 * last one has closed, onError that loading them failed.
 */
public interface DialogCallback {
    void onDismiss();

    default void onResult(boolean hasDialog) {
    }

    default void onError(int code, @Nullable String message) {
    }
}
