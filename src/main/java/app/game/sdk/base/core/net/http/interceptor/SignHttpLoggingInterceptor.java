package app.game.sdk.base.core.net.http.interceptor;

/** The SDK request logger: as the simple one, with the sandbox token kept out of the log. */
public class SignHttpLoggingInterceptor extends SimpleLoggingInterceptor {
    public SignHttpLoggingInterceptor(boolean bodyLevel) {
        super(bodyLevel);
        logger.redactHeader("sand-box-token");
    }
}
