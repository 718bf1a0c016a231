package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import app.sign.query.SignStatusCallback;

/**
 * Smallest form of CnPrivacyAgreementDialog, holding only what DialogProxy names so that it compiles; the privacy agreement dialog comes with the sign-in issue.
 */
public final class CnPrivacyAgreementDialog extends BaseDialog {
    private CnPrivacyAgreementDialog(Context context) {
        super(context);
    }

    public static final class PrivacyDialogFactory extends BaseDialogBuilder<CnPrivacyAgreementDialog> {
        public PrivacyDialogFactory(UserSession session, SignStatusCallback listener) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("CnPrivacyAgreementDialog is not built yet");
        }
    }
}
