package app.net;

import com.hihonor.gamecenter.fallback.core.cons.HttpErrorCode;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import app.download.MultipleExecutor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one Retrofit call in the background and hands its answer to the callback on the main
 * thread: the parsed body, or the HTTP status, a network failure or unusable data as an error.
 */
public final class CallExecutor<T> {
    private final Call<T> call;

    public CallExecutor(@NotNull Call<T> call) {
        this.call = call;
    }

    public void enqueue(@NotNull RequestCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NotNull Call<T> call, @NotNull Response<T> response) {
                T body = response.body();
                if (!response.isSuccessful()) {
                    fail(callback, response.code(), response.message());
                } else if (body == null) {
                    fail(callback, HttpErrorCode.DATA_ERROR, "empty response body");
                } else {
                    MultipleExecutor.runOnMainThread(() -> callback.onSuccess(body));
                }
            }

            @Override
            public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
                fail(callback, t instanceof IOException ? HttpErrorCode.NETWORK_ERROR : HttpErrorCode.DATA_ERROR,
                        String.valueOf(t.getMessage()));
            }
        });
    }

    private static <T> void fail(RequestCallback<T> callback, int code, String message) {
        MultipleExecutor.runOnMainThread(() -> callback.onFailure(code, message));
    }
}
