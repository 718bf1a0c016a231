/*
 * Holds an error code with its message as a plain value, not a Throwable, so it is handed to
 * callbacks rather than thrown. SUCCESS_RESULT carries code 0, the value MessageTask treats as
 * success. The generateApiException forms build the others, and the nested Companion gives Kotlin
 * callers the same statics.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * An error answer: its code and message (read from JSON replies).
 */
public class ApiException {
    public static final int SERVICE_ERROR_PARSE_MESSAGE_BODY = 1001;
    public static final int SERVICE_ERROR_SERVICE_DISCONNECTED = 1002;
    public static final ApiException SUCCESS_RESULT = new ApiException(0, "success");
    public static final Companion Companion = new Companion();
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

    public static ApiException generateApiException(int errorCode) {
        // Without a message, the text is built from the code: 1002 gives "error 1002".
        return new ApiException(errorCode, "error " + errorCode);
    }

    public static ApiException generateApiException(int errorCode, String message) {
        return new ApiException(errorCode, message);
    }

    /** Kotlin's companion form of the statics. */
    public static final class Companion {
        public ApiException getSUCCESS_RESULT() {
            return SUCCESS_RESULT;
        }

        public ApiException generateApiException(int errorCode, String message) {
            return new ApiException(errorCode, message);
        }
    }
}
