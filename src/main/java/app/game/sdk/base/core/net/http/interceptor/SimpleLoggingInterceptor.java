package app.game.sdk.base.core.net.http.interceptor;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/** Logs each request and answer to the SDK log: the lines, and the bodies at body level. */
public class SimpleLoggingInterceptor implements Interceptor {
    protected final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> SDKLog.INSTANCE.d("GCHttp", message));

    public SimpleLoggingInterceptor(boolean bodyLevel) {
        logger.setLevel(bodyLevel ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
