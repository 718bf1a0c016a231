package com.hihonor.gamecenter.fallback.core.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/** Starts pages for a session: from its activity in front, else from the application as a new task. */
public final class ActivityStarter {
    private final UserSession session;
    private final Context appContext;

    ActivityStarter(UserSession session, Context appContext) {
        this.session = session;
        this.appContext = appContext;
    }

    public void startActivity(@NotNull Intent intent) {
        Activity current = session.getActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            appContext.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
