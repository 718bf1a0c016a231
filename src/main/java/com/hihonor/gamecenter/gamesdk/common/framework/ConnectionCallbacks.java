package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

/** Outcome of connecting to the game-center service. */
public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionFailed(ApiException result);
}
