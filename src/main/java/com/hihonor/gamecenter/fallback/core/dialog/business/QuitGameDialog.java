package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;

/**
 * Smallest form of QuitGameDialog, holding only what DialogProxy names so that it compiles; the dialog itself is QuitGameDialog.kt, which comes with the Kotlin dialogs and replaces this file.
 */
public final class QuitGameDialog extends BaseDialog {
    private QuitGameDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<QuitGameDialog> {
        public Builder(UserSession session, ExitCallback exitCallback) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("QuitGameDialog is not built yet");
        }
    }
}
