/*
 * Receives the result of an activity-config request made by a ConfirmLoginDialog. On success it
 * stores the config in a reference shared with the dialog and logs under the dialog's tag. On
 * failure it only logs the code and message and leaves the reference unchanged.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import app.net.RequestCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActivityConfigCallback implements RequestCallback<LoginRealNameActivityConfig> {
    /**
     * Shared with fetchActivityConfig, which reads element right after starting the request. Only
     * a result delivered before that read is seen by the dialog.
     */
    final Ref.ObjectRef<LoginRealNameActivityConfig> configRef;
    final ConfirmLoginDialog dialog;

    ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> configRef,
                           ConfirmLoginDialog dialog) {
        this.configRef = configRef;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NotNull LoginRealNameActivityConfig result) {
        Intrinsics.checkNotNullParameter(result, "t");
        this.configRef.element = result;

        SDKLog.INSTANCE.i(ConfirmLoginDialog.getLogTag(this.dialog), "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "message");
        SDKLog.INSTANCE.i(
                ConfirmLoginDialog.getLogTag(this.dialog),
                "getActivityConfigData onFail code=" + errorCode + " message=" + errorMsg
        );
    }
}
