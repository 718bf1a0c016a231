/*
 * Builds a Retrofit client for a base URL. Its OkHttp client stamps each request with x-uuid and
 * apkVer headers through HeaderInterceptor and, when a level is given, logs traffic via LogUtils
 * with a fixed prefix. Response bodies are converted with Gson.
 */
package app.http.client;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import app.http.util.AppInfoUtils;
import app.http.util.LogUtils;
import app.http.util.UuidUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * Http工厂类
 */
public class HttpClientFactory {

    /**
     * 创建客户端
     */
    public static Retrofit createClient(Context context, String baseUrl, String uuid, HttpLoggingInterceptor.Level logLevel) {
        // Added as an application interceptor, so it runs once per call, before the logging
        // network interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(context, uuid));
        // The logging interceptor is added only when a log level is given.
        if (logLevel != null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(msg -> logDebug(msg));
            interceptor.setLevel(logLevel);
            // As a network interceptor it logs the request as sent on the wire, including the
            // headers HeaderInterceptor added.
            builder.addNetworkInterceptor(interceptor);
        }
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static void logDebug(String message) {
        LogUtils.log("[BuiltInHttpClient] " + message);
    }

    /**
     * 拦截器
     */
    public static class HeaderInterceptor implements Interceptor {
        private String appVersion;
        private String uuid;

        public HeaderInterceptor(Context context, String uuid) {
            // The version code is read once here, and every request from this client reuses the
            // same string.
            this.appVersion = AppInfoUtils.getVersionCode(context) + "";
            this.uuid = uuid;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The field is copied to a local, so the UuidUtils fallback is asked again on each
            // request rather than stored.
            String uuid = this.uuid;
            Request request = chain.request();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UuidUtils.getUuid();
            }
            Request.Builder requestBuilder = request.newBuilder();
            // An apkVer header already on the request is kept; only a missing or empty one is
            // filled with the app's version code.
            boolean isEmpty = TextUtils.isEmpty(request.header("apkVer"));
            if (!TextUtils.isEmpty(uuid)) {
                requestBuilder.header("x-uuid", uuid);
            }
            if (isEmpty) {
                requestBuilder.header("apkVer", appVersion);
            }
            return chain.proceed(requestBuilder.build());
        }
    }
}
