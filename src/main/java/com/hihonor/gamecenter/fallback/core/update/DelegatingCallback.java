/*
 * Forwards each UpdateListener call unchanged to a wrapped listener.
 * UpdateManager.checkHonorService hands one of these to the session's self-update manager in place
 * of the caller's listener. Only onError checks its argument, and it throws if the message is null
 * before the delegate sees it.
 */
package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.update.listener.UpdateListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingCallback implements UpdateListener {

    final UpdateListener delegate;

    DelegatingCallback(UpdateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCancel() {
        delegate.onCancel();
    }

    @Override
    public void onResult(boolean success, @Nullable ApkDownloadInfoBean status) {
        delegate.onResult(success, status);
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        delegate.onError(errorCode, message);
    }
}
