package app.sign.query;

/**
 * Result of a signing step. onError carries a numeric error code.
 */
public interface SignStatusCallback {
    void onSuccess();

    void onError(int errorCode);
}
