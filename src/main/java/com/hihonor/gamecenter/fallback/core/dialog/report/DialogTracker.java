package com.hihonor.gamecenter.fallback.core.dialog.report;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/** Records that a dialog element was exposed to the user, by exposure code. */
public final class DialogTracker {
    public void record(Context context, UserSession session, String code) {
        SDKLog.INSTANCE.i("DialogTracker", "exposure " + code + " session " + session.getSessionId());
    }
}
