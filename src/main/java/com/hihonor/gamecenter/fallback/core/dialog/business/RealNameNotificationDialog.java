package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;

/**
 * Smallest form of RealNameNotificationDialog, holding only what DialogProxy names so that it compiles; the real-name notification comes with the real-name issue.
 */
public final class RealNameNotificationDialog extends BaseDialog {
    private RealNameNotificationDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<RealNameNotificationDialog> {
        public Builder(UserSession session, ConfirmListener listener) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("RealNameNotificationDialog is not built yet");
        }
    }
}
