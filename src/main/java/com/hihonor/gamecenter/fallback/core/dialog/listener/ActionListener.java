package com.hihonor.gamecenter.fallback.core.dialog.listener;

/**
 * Answer of a dialog with its own set of choices: the update dialog reports the chosen target
 * (0 download here, 1 game center, 2 app market), the login-abnormity dialog an exit code
 * (1 quit pressed, 2 closed otherwise); either may be cancelled.
 */
public interface ActionListener {
    void onCancel();

    default void onAction(int target) {
    }

    default void onExit(int code) {
    }
}
