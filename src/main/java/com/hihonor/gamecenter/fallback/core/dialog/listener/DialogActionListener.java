package com.hihonor.gamecenter.fallback.core.dialog.listener;

import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Clicks of a one-button dialog: the button (onConfirm), the close control (onClose) and a close
 * without any click (onCancel).
 */
public interface DialogActionListener {
    void onConfirm(@NotNull CommonDialog dialog);

    default void onCancel() {
    }

    default void onClose() {
    }
}
