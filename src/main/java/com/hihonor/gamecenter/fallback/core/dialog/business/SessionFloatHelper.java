package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

/**
 * Smallest form of the helper that shows the union activities after login, holding only what
 * DialogProxy names so that it compiles; it comes with the announcements issue.
 */
public final class SessionFloatHelper {
    public SessionFloatHelper(DialogCallback callback) {
    }

    /** Shows the session's union activity and returns its builder, which DialogProxy keeps. */
    public BaseDialogBuilder<Object> show(UserSession session) {
        throw new UnsupportedOperationException("SessionFloatHelper is not built yet");
    }
}
