/*
 * Wraps request bodies in codec packets and unwraps the answers. The body bytes become a packet's
 * data, the packet's encoded bytes are sent as octet-stream, and a successful answer's bytes are
 * decoded back into a packet whose data is re-served as JSON. Requests that do not qualify fall
 * back to the parent logger.
 */
package app.game.sdk.base.core.net.http.interceptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

import app.http.client.Packet;
import app.http.client.PacketCodec;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Protocol interceptor: with a codec, request bodies go out as encoded packets and answers are
 * decoded from packets; without one, exchanges pass as they are. Logs like the simple logger.
 */
public class ECDHInterceptor extends SimpleLoggingInterceptor {
    @Nullable
    private final PacketCodec codec;
    private final boolean encodeBody;

    public ECDHInterceptor(@Nullable PacketCodec codec, boolean encodeBody, boolean bodyLevel) {
        super(bodyLevel);
        this.codec = codec;
        this.encodeBody = encodeBody;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // Any of no codec, encoding turned off or a bodiless request sends the exchange through
        // the logging path unchanged.
        if (codec == null || !encodeBody || request.body() == null) {
            return super.intercept(chain);
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        Packet packet = new Packet();
        packet.setData(buffer.readByteArray());
        MediaType type = MediaType.get("application/octet-stream");
        // The method stays the same; only the body and its media type are replaced by the encoded
        // packet.
        Response response = chain.proceed(request.newBuilder().method(request.method(), RequestBody.create(codec.encode(packet), type)).build());
        ResponseBody body = response.body();
        // Error statuses and empty answers are returned undecoded, so callers see the server's raw
        // response.
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        // Reading bytes consumes the original body; a fresh body holding only the packet data
        // replaces it.
        byte[] data = codec.decode(body.bytes()).getData();
        return response.newBuilder().body(ResponseBody.create(data, MediaType.get("application/json; charset=utf-8"))).build();
    }
}
