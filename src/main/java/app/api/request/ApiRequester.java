/*
 * Sends the app's backend API requests, one public method per endpoint. Each method turns its
 * request bean into JSON with buildJson, which first stamps terminal and device info from the
 * session. It then builds headers with buildHeaders, asks the shared service from
 * ApiServiceProvider for the matching Call, and passes that Call and the caller's callback to
 * send, so results only reach the callback. The session given at construction supplies every
 * session-derived value, and querySignByUid and fetchActivitiesConfig also copy its openId into
 * the request's uid.
 */
package app.api.request;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginActivityConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.SelfUpdateReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.bean.UserGameInfoReq;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import org.jetbrains.annotations.NotNull;

import app.net.RequestCallback;
import app.service.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * 请求类
 */
public final class ApiRequester extends BaseRequester {

    /**
     * The session is stored by BaseRequester, which rejects null, and its getters are read again
     * on each request, so later changes to the session show up in later requests.
     */
    public ApiRequester(@NotNull UserSession session) {
        super(session);
    }

    public final void fetchApkInfo(@NotNull ApkInfoReq request, @NotNull RequestCallback<ApkDownloadInfoBean> callback) {
        // Both arguments are checked before any work, so a null throws here before the service is
        // touched.
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchApkInfo(buildJson(request), buildHeaders()), callback);
    }

    /**
     * This method has no null checks of its own. A null request is still rejected by buildJson,
     * and a null callback by send, though the latter only after the service has created the Call.
     */
    public final void getAppsUpdate(@NotNull SelfUpdateReq request, @NotNull RequestCallback<GetAppsUpdateResp> callback) {
        send(ApiServiceProvider.INSTANCE.getService().getAppsUpdate(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Shares its request and response types with queryCommonData but calls a different service
     * method.
     */
    public final void fetchCommonData(@NotNull CommonDataReq request, @NotNull RequestCallback<CommonDataBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchCommonData(buildJson(request), buildHeaders()), callback);
    }

    /**
     * fetchConfigLogin, fetchConfig and fetchLoginData all deliver a ConfigLoginResp, though each
     * takes its own request type and service method.
     */
    public final void fetchConfigLogin(@NotNull ConfigLoginReq request, @NotNull RequestCallback<ConfigLoginResp> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchConfigLogin(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Takes a ConfigReq, the same request type as fetchAnnouncementConfig and
     * fetchLoginActivityConfig, but delivers a ConfigLoginResp.
     */
    public final void fetchConfig(@NotNull ConfigReq request, @NotNull RequestCallback<ConfigLoginResp> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchConfig(buildJson(request), buildHeaders()), callback);
    }

    public final void fetchLoginHost(@NotNull GetLoginOutReq request, @NotNull RequestCallback<GetLoginHostOutBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchLoginHost(buildJson(request), buildHeaders()), callback);
    }

    public final void fetchRealName(@NotNull GetRealNameReq request, @NotNull RequestCallback<GetRealNameBeans> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchRealName(buildJson(request), buildHeaders()), callback);
    }

    public final void fetchLoginData(@NotNull LoginDataReq request, @NotNull RequestCallback<ConfigLoginResp> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchLoginData(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Mirrors the service method of the same name and delivers a QuickPayVipHintResp.
     */
    public final void fetchQuickZalriVelHint(@NotNull QuickPayVipHintReq request, @NotNull RequestCallback<QuickPayVipHintResp> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchQuickZalriVelHint(buildJson(request), buildHeaders()), callback);
    }

    public final void fetchRemainSe(@NotNull RemainSeReq request, @NotNull RequestCallback<GetRemainSeBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchRemainSe(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Delivers a ReportCancelEventResp, not the BaseRespBean used by reportUdid and reportUid.
     */
    public final void reportCancelEvent(@NotNull ReportCancelEventReq request, @NotNull RequestCallback<ReportCancelEventResp> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().reportCancelEvent(buildJson(request), buildHeaders()), callback);
    }

    /**
     * reportUdid, reportUid and fetchUserGameInfo all deliver a plain BaseRespBean, so callers get
     * no endpoint-specific response type.
     */
    public final void reportUdid(@NotNull UdidReq request, @NotNull RequestCallback<BaseRespBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().reportUdid(buildJson(request), buildHeaders()), callback);
    }

    public final void reportUid(@NotNull UidReq request, @NotNull RequestCallback<BaseRespBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().reportUid(buildJson(request), buildHeaders()), callback);
    }

    public final void fetchUserGameInfo(@NotNull UserGameInfoReq request, @NotNull RequestCallback<BaseRespBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().fetchUserGameInfo(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Same request, response and flow as fetchCommonData; only the service method differs.
     */
    public final void queryCommonData(@NotNull CommonDataReq request, @NotNull RequestCallback<CommonDataBean> callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().queryCommonData(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Whether this device signed the agreement: the device is the x-uuid of every request, so the
     * request carries only the terminal info.
     */
    public final void querySignByUdid(@NotNull RequestCallback<QuerySignByUdidResp> callback) {
        // Only the callback needs checking, because the request is built here and callers cannot
        // supply one.
        Intrinsics.checkNotNullParameter(callback, "callback");
        send(ApiServiceProvider.INSTANCE.getService().querySignByUdid(buildJson(new UdidReq()), buildHeaders()), callback);
    }

    /**
     * Whether the session's user (openId) signed the agreement.
     */
    public final void querySignByUid(@NotNull RequestCallback<QuerySignByUidResp> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A new UidReq is built on each call, with its uid taken from the session's openId as read
        // at call time.
        UidReq request = new UidReq();
        request.setUid(session.getOpenId());
        send(ApiServiceProvider.INSTANCE.getService().querySignByUid(buildJson(request), buildHeaders()), callback);
    }

    /**
     * No null checks of its own; buildJson and send still reject null arguments.
     */
    public final void fetchAnnouncementConfig(@NotNull ConfigReq request, @NotNull RequestCallback<GetAnnouncementConfigResp> callback) {
        send(ApiServiceProvider.INSTANCE.getService().fetchAnnouncementConfig(buildJson(request), buildHeaders()), callback);
    }

    /** The union activities of the session's user (openId). */
    public final void fetchActivitiesConfig(@NotNull UidReq request, @NotNull RequestCallback<GetActivitiesConfigResp> callback) {
        // Overwrites whatever uid the caller set, so the caller's request object is changed and
        // always queries the session's openId. A null request throws here on setUid.
        request.setUid(session.getOpenId());
        send(ApiServiceProvider.INSTANCE.getService().fetchActivitiesConfig(buildJson(request), buildHeaders()), callback);
    }

    /**
     * Follows the same pattern as fetchAnnouncementConfig, without its own null checks, and
     * delivers a GetLoginActivityConfigResp.
     */
    public final void fetchLoginActivityConfig(@NotNull ConfigReq request, @NotNull RequestCallback<GetLoginActivityConfigResp> callback) {
        send(ApiServiceProvider.INSTANCE.getService().fetchLoginActivityConfig(buildJson(request), buildHeaders()), callback);
    }
}
