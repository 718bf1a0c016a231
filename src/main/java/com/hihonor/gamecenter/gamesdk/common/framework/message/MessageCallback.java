package com.hihonor.gamecenter.gamesdk.common.framework.message;

/** Messages the service pushes to the client. */
public interface MessageCallback {
    void onReceive(MessageRequest message);
}
