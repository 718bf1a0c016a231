// Stand-in for the account SDK's error (sdk.kit.cloud.common.CloudApiException): a status code and message.
package sdk.kit.cloud.common;

public class CloudApiException extends Exception {
    private final int statusCode;

    public CloudApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
