package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * Build switches of the SDK's HTTP stack: the server address comes through GRS; payloads travel as
 * plain JSON (no ECDH session encryption, which the game-center server here does not speak).
 */
public final class Constants {
    public static final Constants INSTANCE = new Constants();

    private Constants() {
    }

    public boolean getSUPPORT_GRS() {
        return true;
    }

    public boolean getSUPPORT_ECDH() {
        return false;
    }
}
