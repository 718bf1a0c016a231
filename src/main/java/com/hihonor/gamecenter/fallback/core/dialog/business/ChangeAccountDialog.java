package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;

/**
 * Smallest form of ChangeAccountDialog, holding only what DialogProxy names so that it compiles; the change-account dialog comes with the login issue.
 */
public final class ChangeAccountDialog extends BaseDialog {
    private ChangeAccountDialog(Context context) {
        super(context);
    }

    public static final class ChangeAccountDialogFactory extends BaseDialogBuilder<ChangeAccountDialog> {
        public ChangeAccountDialogFactory(UserSession session, ConfirmListener listener) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("ChangeAccountDialog is not built yet");
        }
    }
}
