/*
 * Sends IAP task calls over a cloud message channel instead of the local IAP service. execute
 * attaches a new TaskCompletionSource to the call and passes it to sendRequest. sendRequest either
 * answers an env-ready check on the spot, or encodes the request with RequestCodeResolver and
 * hands it to the MessageDispatcher. The dispatcher's IapResponseHandler then receives the reply
 * for that same call. The dispatcher must be supplied through setHttpClient before execute; while
 * it is null, requests are encoded but never sent.
 */
package app.iap.proxy;

import android.os.Bundle;

import app.task.ContextHolder;
import app.zennorio.message.IapResponseHandler;
import app.zennorio.message.MessageDispatcher;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;
import com.hihonor.iap.sdk.tasks.task.TaskApiCall;
import com.hihonor.iap.sdk.utils.CountryUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 将 IAP 请求通过云游戏通道发送
 */
public final class ApiDispatcher {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final com.hihonor.gamecenter.zennorio.ZennoRioClient zennoRio;
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.RequestCodeResolver requestBuilder;
    @Nullable
    private MessageDispatcher httpClient;

    public ApiDispatcher(@NotNull com.hihonor.gamecenter.zennorio.ZennoRioClient mZennoRio) {
        Intrinsics.checkNotNullParameter(mZennoRio, "mZennoRio");
        this.zennoRio = mZennoRio;
        this.requestBuilder = new com.hihonor.gamecenter.zennorio.message.RequestCodeResolver();
    }

    /**
     * 发起请求
     */
    private final <T> void sendRequest(TaskApiCall<?> taskApiCall, T t) {
        // The env-ready check never reaches the channel: it is answered with status 1, the country
        // code from CountryUtils and ApiException(0), stored under message_body_data, and the
        // response is delivered inside the execute call itself.
        if (Intrinsics.areEqual("msg_check_env_ready", taskApiCall.getRequestBody().getEventType())) {
            // 云游戏环境下直接返回环境就绪
            Bundle bundle = new Bundle();
            IsEnvReadyResult isEnvReadyResult = new IsEnvReadyResult();
            isEnvReadyResult.setEnvStatus(1);
            isEnvReadyResult.setCountry(CountryUtils.INSTANCE.getGrsCountryCode());
            bundle.putSerializable("message_body_data", isEnvReadyResult);
            taskApiCall.onResponse(taskApiCall.getContext(), new ApiException(0), bundle);
            return;
        }
        SDKLog.INSTANCE.d("ProxyApi", " IAProxyApi sendRequest " + taskApiCall.getRequestBody().getEventType() + "  apiCall.requestBody.body = " + taskApiCall.getRequestBody().getBody());
        SDKLog.INSTANCE.d("ProxyApi", " IAProxyApi sendRequest " + taskApiCall.getRequestBody().getEventType() + "  dataRequest = " + t);
        // The encoder uses the process-wide context from ContextHolder, while the package name
        // comes from the call's own context; System.nanoTime is stringified as the last field.
        String encodeMessage =
                this.requestBuilder.encodeMessage(ContextHolder.getInstance().getContext(),
                        taskApiCall.getRequestBody().getEventType(), 1, t, Iap.sAppId, Iap.sCpId, taskApiCall.getContext().getPackageName(),
                        String.valueOf(System.nanoTime()));
        MessageDispatcher messageDispatcher = this.httpClient;
        if (messageDispatcher == null) {
            return;
        }
        // IapResponseHandler wraps the same TaskApiCall, so the reply is routed back to the call
        // whose completion source execute attached.
        messageDispatcher.dispatch(encodeMessage, new IapResponseHandler(taskApiCall));
    }

    /**
     * 执行请求
     */
    @NotNull
    public final <TResult, T> Task<TResult> execute(@NotNull TaskApiCall<TResult> taskApiCall, @org.jetbrains.annotations.Nullable T t) {
        Intrinsics.checkNotNullParameter(taskApiCall, "taskApiCall");
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        // The source is attached before sendRequest because the env-ready path responds
        // synchronously, and the call needs its source by then.
        taskApiCall.setTaskCompletionSource(taskCompletionSource);
        sendRequest(taskApiCall, t);
        // The task is returned whether or not the request was sent; completion comes through the
        // call's response, not from this method.
        Task<TResult> task = taskCompletionSource.getTask();
        Intrinsics.checkNotNullExpressionValue(task, "taskCompletionSource.task");
        return task;
    }

    /**
     * Has no members; the public constructor taking a DefaultConstructorMarker only forwards to
     * the private one so the static Companion field can be built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 设置消息发送器
     */
    public final void setHttpClient(@org.jetbrains.annotations.Nullable MessageDispatcher messageDispatcher) {
        // ProxyApi calls this once in its constructor; passing null makes later requests be
        // encoded but not sent.
        this.httpClient = messageDispatcher;
    }
}
