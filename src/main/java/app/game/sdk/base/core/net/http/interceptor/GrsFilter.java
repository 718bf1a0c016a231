package app.game.sdk.base.core.net.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.manager.GrsManager;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import app.http.client.RequestConfig;
import app.http.model.ResourceInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the server GRS names for the resource (GRS app = resource id, service =
 * its title, key = its url field): scheme, host and port of the request become those of the GRS
 * address, looked up per request. Without an address the request keeps the base URL.
 */
public class GrsFilter implements Interceptor {
    private final Context context;
    private final ResourceInfo resource;
    private final GrsBaseInfo baseInfo = new GrsBaseInfo();

    public GrsFilter(Context context, String baseUrl, ResourceInfo resource, RequestConfig config) {
        this.context = context;
        this.resource = resource;
        baseInfo.setAppName(resource.getId());
        baseInfo.setSerCountry(resource.getMeta() == null ? "" : resource.getMeta().getCountry());
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        GrsManager manager = GrsManager.getInstance(context.getPackageName(), baseInfo);
        if (manager == null) {
            manager = new GrsManager(context, baseInfo, true);
        }
        String root = manager.queryString(context, null, baseInfo, resource.getTitle(), resource.getUrl(), false);
        HttpUrl target = TextUtils.isEmpty(root) ? null : HttpUrl.parse(root);
        if (target != null) {
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
