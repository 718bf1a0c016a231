/*
 * Turns the server's reply to an app-update request into a call on an AppUpdateListener.
 * UpdateManager.requestSelfUpdate creates it with the caller's listener and with itself. A
 * successful reply passes the update bean on only when the bean carries a non-empty APK URL, and
 * passes null otherwise. A failure is logged under the manager's tag. The service-not-supported
 * code is given a localized message and also closes the session's float dialog, while other codes
 * pass through unchanged.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.update.listener.AppUpdateListener;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.net.RequestCallback;
import app.res.AppResources;
import app.task.ContextHolder;
import game.sdk.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateCallback implements RequestCallback<GetAppsUpdateResp> {

    final AppUpdateListener listener;
    final UpdateManager manager;

    AppUpdateCallback(AppUpdateListener listener, UpdateManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull GetAppsUpdateResp t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Stays false when data is null or its APK URL is null or empty; for example, a bean whose
        // apkUrl is "" still ends in onResult(null).
        boolean hasNewVersion = false;

        if (t.getData() != null) {
            AppInfoBtoBean data = t.getData();
            String apkUrl = data != null ? data.getApkUrl() : null;
            if (!(apkUrl == null || apkUrl.length() == 0)) {
                hasNewVersion = true;
            }
        }
        if (hasNewVersion) {
            AppInfoBtoBean data2 = t.getData();
            listener.onResult(data2);
            return;
        }
        listener.onResult(null);
    }

    @Override
    public void onFailure(int code, @Nullable String message) {
        SDKLog.INSTANCE.e(UpdateManager.getLogTag(manager), "requestAppUpdate code: " + code + ",message： " + message);
        // Only this code swaps the server message for the localized tip; every other code keeps
        // the message it arrived with.
        if (code == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
            AppUpdateListener appUpdateListener = listener;
            Context context = ContextHolder.getInstance().getContext();
            String string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "game_sdk_no_service_tips", AppResources.StringIds.noServiceTips));
            Intrinsics.checkNotNullExpressionValue(string, "AppContextProvider.sAppC\u2026ame_sdk_no_service_tips))");
            appUpdateListener.onError(code, string);
            // The float dialog is dismissed here only; the other failure path below leaves it as
            // it is.
            UpdateManager.getSession(manager).getDialogProxy().dismissFloatDialog();
            return;
        }
        listener.onError(code, message);
    }
}
