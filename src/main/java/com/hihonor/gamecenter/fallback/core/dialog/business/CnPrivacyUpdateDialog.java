package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import app.sign.query.SignFlowCallback;

/**
 * Smallest form of CnPrivacyUpdateDialog, holding only what DialogProxy names so that it compiles; the dialog itself is CnPrivacyUpdateDialog.kt, which comes with the Kotlin dialogs and replaces this file.
 */
public final class CnPrivacyUpdateDialog extends BaseDialog {
    private CnPrivacyUpdateDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<CnPrivacyUpdateDialog> {
        public Builder(UserSession session, String agreementText, String privacyText, SignFlowCallback listener) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("CnPrivacyUpdateDialog is not built yet");
        }
    }
}
