package com.hihonor.gamecenter.fallback.core.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;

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

    /** Opens the bean's link, else the app market's detail page of its package; the market resource goes to the market app. */
    public void jumpToMarket(@NotNull JumpMarketDetailBean bean) {
        String url = TextUtils.isEmpty(bean.getUrl()) ? "market://details?id=" + bean.getPackageName() : bean.getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!bean.getOpenBrowser()) {
            intent.setPackage("com.hihonor.appmarket");
        }
        startActivity(intent);
    }
}
