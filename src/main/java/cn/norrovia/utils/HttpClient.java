/*
 * Sends HTTP requests through one shared OkHttpClient and delivers every outcome on the main
 * thread through a Handler. HttpRequest holds the URL, headers, body and method, and can build a
 * query or a form body from a parameter map. The bytes send builds the OkHttp request and enqueues
 * it; bad URLs, network failures and non-2xx answers go to onError. The JSON send wraps a bytes
 * callback that decodes the body as UTF-8 and parses it.
 */
package cn.norrovia.utils;

import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP of the modules (OkHttp). A JsonCallback gets the reply parsed with minimal-json, a
 * BytesCallback the raw body; callbacks run on the main thread. A network error, a non-2xx answer or a
 * body that does not parse goes to onError.
 */
public class HttpClient {

    public enum HttpMethod {
        GET, POST
    }

    public interface Callbacks {
        interface JsonCallback {
            void onResult(JsonValue result);

            /**
             * Does nothing by default, so a caller may ignore failures and override only onResult.
             */
            default void onError(String error) {
            }
        }

        /** The raw body of a 2xx answer. */
        interface BytesCallback {
            void onResult(byte[] result);

            default void onError(String error) {
            }
        }
    }

    public static ParamsBuilder paramsBuilder() {
        return new ParamsBuilder();
    }

    /** Builds a request's parameters; build() gives the map itself, which the caller may add to. */
    public static class ParamsBuilder {
        /**
         * LinkedHashMap keeps the order of the puts, and the parameters are encoded in that order.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public ParamsBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Later puts on the builder also change the map it returned.
         */
        public Map<String, String> build() {
            return params;
        }
    }

    public static class HttpRequest {
        final String url;
        final Map<String, String> headers;
        final byte[] body;
        final HttpMethod method;

        /**
         * A plain GET with no headers and no body.
         */
        public HttpRequest(String url) {
            this(url, null, (byte[]) null, HttpMethod.GET);
        }

        public HttpRequest(String url, Map<String, String> headers, byte[] body, HttpMethod method) {
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.method = method;
        }

        /** GET: params go into the query; POST: form-encoded into the body. */
        public HttpRequest(String url, Map<String, String> headers, Map<String, String> params, HttpMethod method) {
            this(method == HttpMethod.GET ? withQuery(url, encode(params)) : url, headers,
                    method == HttpMethod.GET ? null : encode(params).getBytes(StandardCharsets.UTF_8), method);
        }

        private static String encode(Map<String, String> params) {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // A null value is sent as the text null.
                    sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
                }
            }
            return sb.toString();
        }

        private static String withQuery(String url, String query) {
            // An empty query leaves the URL unchanged, and a URL that already has a query gets &
            // instead of ?.
            return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        }
    }

    /**
     * One shared client, so all requests use one connection pool and one dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void send(HttpRequest request, final Callbacks.JsonCallback callback) {
        send(request, new Callbacks.BytesCallback() {
            @Override
            public void onResult(byte[] result) {
                // Runs on the main thread, because the bytes callback is called there.
                String text = new String(result, StandardCharsets.UTF_8);
                JsonValue value;
                try {
                    value = Json.parse(text);
                } catch (RuntimeException e) {
                    // A body that is not JSON is passed on as its raw text instead of the parse
                    // message.
                    callback.onError(text);
                    return;
                }
                callback.onResult(value);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public static void send(HttpRequest request, final Callbacks.BytesCallback callback) {
        Request.Builder builder;
        try {
            // A malformed URL throws here. The error is still posted, so the callback never runs
            // inside send itself.
            builder = new Request.Builder().url(request.url);
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(e.toString()));
            return;
        }
        if (request.headers != null) {
            builder.headers(Headers.of(request.headers));
        }
        if (request.method == HttpMethod.POST) {
            // OkHttp needs a body for POST, so a missing body is sent as empty. The body gets no
            // content type; a caller that needs one sets it in headers, as ULAccountTask does.
            builder.post(RequestBody.create(request.body == null ? new byte[0] : request.body));
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread before posting, and bytes() also closes it.
                byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                if (!response.isSuccessful()) {
                    // Example: a 404 answer with the body not found reaches onError as "http 404:
                    // not found".
                    MAIN.post(() -> callback.onError("http " + response.code() + ": " + new String(body, StandardCharsets.UTF_8)));
                    return;
                }
                MAIN.post(() -> callback.onResult(body));
            }
        });
    }
}
