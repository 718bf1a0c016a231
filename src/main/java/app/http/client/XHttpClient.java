/*
 * Builds one Retrofit instance from a Builder's settings. The constructor copies the settings,
 * fills a RequestConfig and runs NetworkInitializer. buildClient then assembles an OkHttpClient
 * with a fixed interceptor order: the GRS filter, cache and header interceptors chosen by cache
 * mode, the caller's interceptors, and last either the ECDH interceptor or a logging one. Retrofit
 * then gets that client, the caller's converter and call-adapter factories, and a Gson converter
 * at the end. getClient hands out the finished instance, which no method replaces.
 */
package app.http.client;

import android.content.Context;

import app.game.sdk.base.core.net.http.cache.SessionCacheImpl;
import app.http.client.HttpClientFactory.HeaderInterceptor;
import app.http.model.ResourceInfo;
import app.game.sdk.base.core.net.http.interceptor.CacheControlInterceptor;
import app.game.sdk.base.core.net.http.interceptor.ECDHInterceptor;
import app.game.sdk.base.core.net.http.interceptor.GrsFilter;
import app.game.sdk.base.core.net.http.interceptor.SignHttpLoggingInterceptor;
import app.game.sdk.base.core.net.http.interceptor.SimpleLoggingInterceptor;
import app.game.sdk.base.core.net.http.setup.NetworkInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class XHttpClient {
    private final Context context;
    private final Retrofit client;
    private final boolean grsEnabled;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor> interceptors;
    private final RequestConfig config;
    private final boolean debugMode;
    private final int protocolType;
    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;
    private final HttpLoggingInterceptor.Level logLevel;
    private final ResourceInfo grsConfig;

    /**
     * A caller-supplied OkHttpClient.Builder is used as is. The 10-second timeouts, retry, SSL and
     * hostname settings apply only to a builder created here, but the interceptors below are added
     * to either.
     */
    private OkHttpClient buildClient(final Builder builder) {
        OkHttpClient.Builder okHttpClientBuilder = builder.clientBuilder;

        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true);
            if (sslSocketFactory != null && trustManager != null) {
                okHttpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            } else if (sslSocketFactory != null) {
                okHttpClientBuilder.sslSocketFactory(sslSocketFactory);
            }

            if (hostnameVerifier != null) {
                okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
            }
        }

        // Builder starts with GRS on, so this filter is added unless disableGrs was called.
        if (grsEnabled) {
            /*Set GRS filter. */
            final GrsFilter grsFilter =
                    new GrsFilter(context, builder.baseUrl, grsConfig, config);
            okHttpClientBuilder.addInterceptor(grsFilter);
        }

        // cacheMode 0 adds cache control and headers, cacheMode 1 adds only headers, and any other
        // value adds neither. The header interceptor takes the token stored in config.
        if (builder.cacheMode == 0) {
            okHttpClientBuilder.addInterceptor(new CacheControlInterceptor());
            final HeaderInterceptor headerInterceptor =
                    new HeaderInterceptor(context, config.getToken());
            okHttpClientBuilder.addInterceptor(headerInterceptor);
        } else if (builder.cacheMode == 1) {
            final HeaderInterceptor headerInterceptor =
                    new HeaderInterceptor(context, config.getToken());
            okHttpClientBuilder.addInterceptor(headerInterceptor);
        }

        if (interceptors != null && !interceptors.isEmpty()) {
            for (final Interceptor interceptor : interceptors) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }
        }

        // Any non-zero protocolType selects ECDHInterceptor with the cache from createCache. Zero
        // selects SimpleLoggingInterceptor for cacheMode 1 and SignHttpLoggingInterceptor
        // otherwise. Added last, it runs after every earlier interceptor on each request.
        if (protocolType != 0) {
            okHttpClientBuilder.addInterceptor(new ECDHInterceptor(createCache(), true, isBodyLevel()));
        } else {
            if (builder.cacheMode == 1) {
                okHttpClientBuilder.addInterceptor(new SimpleLoggingInterceptor(isBodyLevel()));
            } else {
                okHttpClientBuilder.addInterceptor(new SignHttpLoggingInterceptor(isBodyLevel()));
            }
        }
        return okHttpClientBuilder.build();
    }

    /**
     * True only for Level.BODY. Null or any other level turns body logging off.
     */
    private boolean isBodyLevel() {
        if (logLevel == null) {
            return false;
        }
        if (logLevel == HttpLoggingInterceptor.Level.BODY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only protocolType 3 gets a SessionCacheImpl built on config. Other non-zero types pass null
     * to ECDHInterceptor.
     */
    private PacketCodec createCache() {
        if (protocolType != 3) {
            return null;
        }
        return new SessionCacheImpl(config);
    }

    public final Retrofit getClient() {
        return this.client;
    }

    private XHttpClient(final Builder builder) {
        // Keeps the application context rather than the context passed to the builder.
        this.context = builder.context.getApplicationContext();
        this.config = new RequestConfig();

        this.grsEnabled = builder.grsEnabled;
        this.debugMode = builder.debugMode;
        this.protocolType = builder.protocolType;
        this.config.setContext(context);
        this.config.setTimeout(builder.timeout);
        this.config.setToken(builder.name);
        this.config.setLogLevel(builder.logLevel);
        this.interceptors = builder.interceptors;
        this.converterFactories = builder.converterFactories;
        this.callAdapterFactories = builder.callAdapterFactories;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.logLevel = builder.logLevel;
        this.grsConfig = builder.grsConfig;
        // Runs before buildClient, so network setup is done before any interceptor is created.
        NetworkInitializer.init(builder.context);
        final OkHttpClient okHttpClient = buildClient(builder);

        final Retrofit.Builder requestBuilder = new Retrofit.Builder();
        requestBuilder.baseUrl(builder.baseUrl);
        // The base URL goes both to the request builder and into the config as its locale.
        this.config.setLocale(builder.baseUrl);
        requestBuilder.client(okHttpClient);
        if (converterFactories != null && !converterFactories.isEmpty()) {
            for (final Converter.Factory factory: converterFactories) {
                // The caller's Gson factories are skipped here, and one Gson factory is added
                // after every other converter. Retrofit tries converters in the order added, so
                // earlier ones such as scalars claim their types first.
                if (!(factory instanceof GsonConverterFactory)) {
                    requestBuilder.addConverterFactory(factory);
                }
            }
        }
        if (callAdapterFactories != null && !callAdapterFactories.isEmpty()){
            for (final CallAdapter.Factory factory : callAdapterFactories) {
                requestBuilder.addCallAdapterFactory(factory);
            }
        }
        // the default factory is always added last
        requestBuilder.addConverterFactory(GsonConverterFactory.create());
        client = requestBuilder.build();
    }

    /**
     * Collects settings for XHttpClient. Defaults are protocol type 0, GRS on, cache mode 0, debug
     * off and log level NONE. Setters return the builder for chaining, and each build call makes a
     * new client.
     */
    public static class Builder {
        private Context context;

        private boolean grsEnabled;
        private List<Interceptor> interceptors;
        private List<Converter.Factory> converterFactories;
        private List<CallAdapter.Factory> callAdapterFactories;
        private String name;
        private String baseUrl;
        private long timeout;
        private int protocolType;
        private OkHttpClient.Builder clientBuilder;
        private boolean debugMode;
        private int cacheMode;
        private HostnameVerifier hostnameVerifier;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        private ResourceInfo grsConfig;

        public Builder(final Context context) {
            this.context = context;
            this.protocolType = 0;
            this.grsEnabled = true;
            this.cacheMode = 0;
            this.debugMode = false;
        }

        public Builder disableGrs() {
            this.grsEnabled = false;
            return this;
        }

        public Builder setProtocolType(final int protocolType) {
            this.protocolType = protocolType;
            return this;
        }

        public Builder setGrsConfig(final ResourceInfo grsConfig) {
            this.grsConfig = grsConfig;
            return this;
        }

        /**
         * Lists are created on first add. A builder with no additions passes null, which the
         * client treats like an empty list.
         */
        public Builder addInterceptor(final Interceptor interceptor) {
            if (this.interceptors == null) {
                this.interceptors = new ArrayList<>();
            }
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder setLogLevel(final HttpLoggingInterceptor.Level level) {
            this.logLevel = level;
            return this;
        }

        public Builder addConverterFactory(final Converter.Factory factory) {
            if (this.converterFactories == null) {
                this.converterFactories = new ArrayList<>();
            }
            this.converterFactories.add(factory);
            return this;
        }

        public Builder setBaseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public XHttpClient build() {
            return new XHttpClient(this);
        }
    }
}
