/*
 * Reports a sign flow outcome: success, an integer error code, or required update.
 */
package app.sign.query;

public interface SignFlowCallback {
    void onSuccess();

    void onError(int errorCode);

    void onUpdateRequired();
}
