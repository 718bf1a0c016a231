/*
 * Pairs each failure a game can receive with a numeric code and a fixed English message, read
 * through getCode and getMessage. GCJointSdk, for one, sends SERVICE_UNAVAILABLE's code when
 * connecting fails.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

/**
 * Error codes the SDK hands to the game's callbacks, each with its message.
 */
public enum ErrorCode {
    SERVICE_UNAVAILABLE(10009, "game service unavailable"),
    AGREEMENT_REFUSED(10021, "agreement refused"),
    SIGN_IN_AUTH(200070, "account sign-in not authorized"),
    FREQUENTLY_CALLING_METHOD_ERROR(10012, "frequently calling method, try again later"),
    GAME_STATE_FAILED(10013, "game state failed"),
    SERVICE_NOT_SUPPORT(10014, "service not supported"),
    NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY(10015, "not support jumping to game community"),
    NO_GAME_COMMUNITY_CONFIGURED(10016, "no game community configured"),
    SDK_TOKEN_INVALID(200030, "sdk token invalid, please login"),
    GAME_STATE_NOT_LOGIN(200031, "game state not login"),
    REAL_NAME_INIT_CANCEL(107021, "real name is cancel"),
    UNDERAGE_NOT_GAME_PERIOD(107022, "underage, not a game period"),
    /**
     * DEFAULT's -1 sits apart from the positive codes above and carries the generic message.
     */
    DEFAULT(-1, "unknown error");

    /**
     * Code and message are fixed per constant; nothing here maps a number back to its constant, so
     * such a lookup has to scan values().
     */
    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
