/*
 * Base for request senders: it holds the user session, turns request beans into JSON stamped with
 * terminal and device info, builds the common headers, and hands a Call with its callback to
 * CallExecutor. Subclasses call buildJson and buildHeaders for each request, then send.
 */
package app.api.request;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;
import com.hihonor.gamecenter.fallback.core.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.net.AreaHelper;
import app.net.CallExecutor;
import app.net.RequestCallback;
import app.net.StringUtils;
import com.google.gson.Gson;
import retrofit2.Call;
import util.DeviceInfoHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * <p>
 * 请求基础类
 */
public abstract class BaseRequester {
    @NotNull
    protected final UserSession session;

    public BaseRequester(@NotNull UserSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * 构建请求参数
     */
    @NotNull
    public final String buildJson(@NotNull BaseReqs request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Mutates the caller's request: any terminal info already set is replaced by one built
        // from the session's package, version and device fields, and that value goes into the
        // JSON.
        request.setTerminalInfo(SenderDataProviders.INSTANCE.createTerminalInfo(session.getPackageName(),
                session.getVersionName(), session.getVersionCode(),
                DeviceInfoHelper.INSTANCE.build(session.getDeviceModel(), session.getDeviceBrand(),
                        session.getOsVersion())));
        // A new Gson with default settings is created on each call, so the body uses the bean's
        // field names.
        return new Gson().toJson(request);
    }

    /**
     * 构建请求头
     */
    @NotNull
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("apkVer", "20014301");
        headers.put("Area-Id", StringsKt.trim(AreaHelper.INSTANCE.getAreaId(session.getCountryCode(), session.getRegion())).toString());
        // When StringUtils.isEmpty reports the session token empty, the header value is an empty
        // string instead of the session value.
        headers.put("sand-box-token", StringUtils.isEmpty(session.getSandboxToken()) ? "" : session.getSandboxToken());
        headers.put("sdk-version", session.getSdkVersion());
        return headers;
    }

    /**
     * 提交请求
     */
    public final <T> void send(@NotNull Call<T> call, @NotNull RequestCallback<T> callback) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The result reaches the caller only through the callback, via CallExecutor's enqueue.
        new CallExecutor<T>(call).enqueue(callback);
    }
}
