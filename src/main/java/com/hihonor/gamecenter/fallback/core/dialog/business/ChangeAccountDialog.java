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
 * The account changed in the game center while the game ran: quit the game, or go on logging in
 * with the new account. Closed any other way, the game is quit.
 */
public final class ChangeAccountDialog extends ChoiceDialog {
    public ChangeAccountDialog(@NotNull Context context, @NotNull ConfirmListener listener) {
        super(context, R.string.game_sdk_change_account_title, context.getText(R.string.game_sdk_change_account_content),
                R.string.game_sdk_quit_game, R.string.game_sdk_continue_login, listener::onQuitGame, listener::onContinueLogin, listener::onQuitGame);
    }

    public static final class ChangeAccountDialogFactory extends BaseDialogBuilder<ChangeAccountDialog> {
        private final ConfirmListener listener;

        public ChangeAccountDialogFactory(@NotNull UserSession session, @NotNull ConfirmListener listener) {
            super(session);
            this.listener = listener;
        }

        @NotNull
        @Override
        public Dialog build() {
            return new ChangeAccountDialog(Objects.requireNonNull(getContext()), listener);
        }
    }
}
