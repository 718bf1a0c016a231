package com.hihonor.gamecenter.fallback.core.update;

/** Outcome of one install through InstallHonorIdActivity. */
public interface CallbackListener {
    void onInstalled();

    void onNotInstalled();

    void onFailure();
}
