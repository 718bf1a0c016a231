package com.hihonor.gamecenter.fallback.core.update.listener;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Outcome of a service-package step: the result with the package info, an error, or the user's cancel. */
public interface UpdateListener {
    void onCancel();

    void onResult(boolean success, @Nullable ApkDownloadInfoBean status);

    void onError(int errorCode, @NotNull String message);
}
