/*
 * Holds one lazily built XHttpClient for the SDK. The first getClient call runs ClientFactory,
 * which calls createClient to configure a builder from SdkEnv and the Constants flags. Kotlin's
 * default lazy is synchronized, so concurrent first calls still build a single client, and later
 * calls reuse it.
 */
package app.http.client;

import com.hihonor.gamecenter.gamesdk.common.framework.data.Constants;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;
import app.game.sdk.base.core.net.GrsParamsProvider;
import app.game.sdk.base.core.net.env.SdkEnv;
import app.http.model.ResourceInfo;
import app.game.sdk.base.core.net.support.SdkRequestInterceptor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class XHttpClientHolder {
    @NotNull
    public static final XHttpClientHolder INSTANCE;

    @NotNull
    private static final Lazy clientLazy;

    /**
     * When the GRS flag is on, GRS gets a ResourceInfo; otherwise it is disabled. The ECDH flag
     * sets protocol type 3, which XHttpClient turns into an ECDH interceptor with a session cache.
     * This method also requests body-level logging.
     */
    private XHttpClient createClient() {
        SDKLog.INSTANCE.d("GCHttp", "createXHttp prod start");
        XHttpClient.Builder builder = new XHttpClient.Builder(ContextHolder.getInstance().getContext());
        builder.setBaseUrl(SdkEnv.INSTANCE.getBaseUrl());
        if (Constants.INSTANCE.getSUPPORT_GRS()) {
            builder.setGrsConfig(new ResourceInfo("gcjointsdk", "com.hihonor.app.gamecenter.server", "ROOT", new GrsParamsProvider()));
        } else {
            builder.disableGrs();
        }
        if (Constants.INSTANCE.getSUPPORT_ECDH()) {
            builder.setProtocolType(3);
        }
        builder.addInterceptor(new SdkRequestInterceptor());
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.setLogLevel(HttpLoggingInterceptor.Level.BODY);
        final XHttpClient client = builder.build();
        return client;
    }

    private XHttpClientHolder() {
    }

    /**
     * Function0 adapter that lets the lazy delegate reach createClient.
     */
    static final class ClientFactory extends Lambda<XHttpClient> implements Function0<XHttpClient> {
        public static final ClientFactory INSTANCE = new ClientFactory();

        @NotNull
        @Override
        public final XHttpClient invoke() {
            return XHttpClientHolder.INSTANCE.createClient();
        }

        ClientFactory() {
            super(0);
        }
    }

    @NotNull
    public final XHttpClient getClient() {
        return (XHttpClient) clientLazy.getValue();
    }

    static {
        INSTANCE = new XHttpClientHolder();
        // Created in the static initializer after INSTANCE, because ClientFactory reaches
        // createClient through INSTANCE.
        clientLazy = LazyKt.lazy(ClientFactory.INSTANCE);
    }
}
