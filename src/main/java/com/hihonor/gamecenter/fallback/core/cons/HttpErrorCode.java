package com.hihonor.gamecenter.fallback.core.cons;

/**
 * Failure codes of the HTTP layer (app.net.CallExecutor), told apart from the server's business
 * codes: the HTTP status of a refused request, no connection, and an answer without usable data.
 */
public final class HttpErrorCode {
    public static final HttpErrorCode INSTANCE = new HttpErrorCode();
    /** The server could not be reached (the SDK's network error code). */
    public static final int NETWORK_ERROR = 10011;
    /** The server answered, but with an empty or unreadable body. */
    public static final int DATA_ERROR = -1;

    private HttpErrorCode() {
    }

    public boolean contains(int code) {
        return code == NETWORK_ERROR || code == DATA_ERROR || (code >= 100 && code < 600);
    }
}
