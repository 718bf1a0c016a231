package app.http.client;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import app.http.util.AppInfoUtils;
import app.http.util.LogUtils;
import app.http.util.UuidUtils;
import t.b.e.a.a.g0;
import t.b.e.a.a.i;
import t.b.e.a.a.i0.a;
import t.b.e.a.a.p;
import t.b.e.a.a.z;
import t.b.e.b.t_2;

/**
 * <p>
 * Http工厂类
 */
public class HttpClientFactory {

    /**
     * 创建客户端
     */
    public static t_2 createClient(Context context, String scope, String uuid, a.a_2 listener) {
        i.a builder = new i.a()
                .g(new HeaderInterceptor(context, uuid));
        // The logging interceptor is added only when a listener is given.
        if (listener != null) {
            a interceptor = new a(msg -> logDebug(msg));
            interceptor.b(listener);
            builder.o(interceptor);
        }
        return new t_2.b().f(scope)
                .a(builder.e())
                .d(t.b.e.b.c.a.a.f())
                .g();
    }

    private static void logDebug(String message) {
        LogUtils.log("[BuiltInHttpClient] " + message);
    }

    /**
     * 拦截器
     */
    public static class HeaderInterceptor implements z {
        private String appVersion;
        private String uuid;

        public HeaderInterceptor(Context context, String uuid) {
            // Read once at construction and sent as a decimal string on every request.
            this.appVersion = AppInfoUtils.getVersionCode(context) + "";
            this.uuid = uuid;
        }

        @Override
        public g0 a(z.a chain) throws IOException {
            String uuid = this.uuid;
            p request = chain.a();
            // An empty constructor uuid falls back to UuidUtils on each request. If that is also
            // empty, no x-uuid header is sent.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UuidUtils.getUuid();
            }
            p.a requestBuilder = request.c();
            // Checked on the incoming request, so an apkVer the caller already set is kept. Only a
            // missing or empty one is filled.
            boolean isEmpty = TextUtils.isEmpty(request.a("apkVer"));
            if (!TextUtils.isEmpty(uuid)) {
                requestBuilder.j("x-uuid", uuid);
            }
            if (isEmpty) {
                requestBuilder.j("apkVer", appVersion);
            }
            return chain.a(requestBuilder.h());
        }
    }
}
