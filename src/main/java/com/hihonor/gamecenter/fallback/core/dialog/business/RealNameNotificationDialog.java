/*
 * The body is read with getText rather than getString, so any styling in the resource text is
 * kept. The builder holds the listener and takes its context only when build runs.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import game.sdk.joint.ui.core.jointsdk.R;

/**
 * Tells the player that real-name authentication comes before the game: go and authenticate
 * (onContinueLogin), or quit the game. Closed any other way, the game is quit.
 */
public final class RealNameNotificationDialog extends ChoiceDialog {
    public RealNameNotificationDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        // onQuitGame is passed both as the quit button action and as the dismiss action, so any
        // close that is not "go" counts as quitting.
        super(context, R.string.game_sdk_real_name_notification_title, context.getText(R.string.game_sdk_real_name_notification_content),
                R.string.game_sdk_quit_game, R.string.game_sdk_go_authentication, listener::onQuitGame, listener::onContinueLogin, listener::onQuitGame);
    }

    public static final class Builder extends BaseDialogBuilder<RealNameNotificationDialog> {
        private final ConfirmListener listener;

        public Builder(@NotNull UserSession session, @NotNull ConfirmListener listener) {
            super(session);
            this.listener = listener;
        }

        @NotNull
        @Override
        public Dialog build() {
            // If the builder has no context at build time, a NullPointerException is thrown here.
            return new RealNameNotificationDialog(Objects.requireNonNull(getContext()), listener);
        }
    }
}
