package app.service;

import org.jetbrains.annotations.NotNull;

import app.http.client.XHttpClientHolder;

/** The one ApiService, made on first use from the SDK's Retrofit client. */
public final class ApiServiceProvider {
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    private ApiService service;

    private ApiServiceProvider() {
    }

    @NotNull
    public synchronized ApiService getService() {
        if (service == null) {
            service = XHttpClientHolder.INSTANCE.getClient().getClient().create(ApiService.class);
        }
        return service;
    }
}
