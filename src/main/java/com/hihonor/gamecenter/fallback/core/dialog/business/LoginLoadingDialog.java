package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.dialog.listener.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

/**
 * Smallest form of the login loading dialog, holding only what DialogProxy names so that it
 * compiles; the dialog comes with the login issue.
 */
public final class LoginLoadingDialog {
    public LoginLoadingDialog(UserSession session) {
    }

    public boolean isShowing() {
        return false;
    }

    public void show() {
        throw new UnsupportedOperationException("LoginLoadingDialog is not built yet");
    }

    public void dismiss() {
    }

    public void dispatch(String userId, String accessToken, UnionDialogListener listener) {
        throw new UnsupportedOperationException("LoginLoadingDialog is not built yet");
    }
}
