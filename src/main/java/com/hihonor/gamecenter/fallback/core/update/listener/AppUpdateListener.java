package com.hihonor.gamecenter.fallback.core.update.listener;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Answer of the app-update query: the newer version, or null when there is none. */
public interface AppUpdateListener {
    void onResult(@Nullable AppInfoBtoBean appInfoBtoBean);

    void onError(int errorCode, @NotNull String message);
}
