package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SubmitCallback;

/**
 * Smallest form of RealNameAuthDialog, holding only what DialogProxy names so that it compiles; the dialog itself is RealNameAuthDialog.kt, which comes with the Kotlin dialogs and replaces this file.
 */
public final class RealNameAuthDialog extends BaseDialog {
    private RealNameAuthDialog(Context context) {
        super(context);
    }

    public void onSubmitResult(String content) {
        throw new UnsupportedOperationException("RealNameAuthDialog is not built yet");
    }

    public static final class RealNameDialogCreator extends BaseDialogBuilder<RealNameAuthDialog> {
        public RealNameDialogCreator(UserSession session, SubmitCallback submitCallback) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("RealNameAuthDialog is not built yet");
        }
    }
}
