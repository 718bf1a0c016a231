/*
 * Re-types every request body as UTF-8 JSON while keeping the method and bytes, so the server
 * parses the bean text as JSON.
 */
package app.game.sdk.base.core.net.support;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** SDK requests carry their bean as JSON text: the body goes out typed as JSON. */
public class SdkRequestInterceptor implements Interceptor {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Requests without a body, such as GET, pass through untouched.
        if (body == null) {
            return chain.proceed(request);
        }
        // The whole body is buffered in memory and sent again unchanged. For example, a text/plain
        // body {"a":1} goes out byte for byte, now typed as JSON.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return chain.proceed(request.newBuilder().method(request.method(), RequestBody.create(buffer.readByteArray(), JSON)).build());
    }
}
