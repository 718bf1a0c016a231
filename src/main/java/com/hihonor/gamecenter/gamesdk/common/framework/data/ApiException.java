package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * An error answer: its code and message (read from JSON replies).
 */
public class ApiException {
    private final int errorCode;
    private final String message;

    public ApiException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiException(errorCode=" + errorCode + ", message=" + message + ")";
    }
}
