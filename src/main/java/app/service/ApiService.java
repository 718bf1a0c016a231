/*
 * Retrofit interface for the game-center server. Each method POSTs a JSON string body with
 * caller-supplied headers and is parsed into its response bean by the client's converter. A
 * returned Call does nothing until it is executed or enqueued, and each Call can run only once. A
 * call that needs to be retried must be cloned or requested again.
 */
package app.service;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginActivityConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The game-center server's API, one method per ApiRequester call: the request bean as a JSON body
 * and the common headers; the server answers JSON.
 */
public interface ApiService {
    /**
     * A leading slash makes Retrofit resolve each path against the host root of the base URL,
     * dropping any path the base URL carries.
     */
    @POST("/game/union/sdk/v2/apk/info")
    Call<ApkDownloadInfoBean> fetchApkInfo(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/apps/update")
    Call<GetAppsUpdateResp> getAppsUpdate(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/common/data")
    Call<CommonDataBean> fetchCommonData(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * The login config, the plain config and the login data endpoints all parse into
     * ConfigLoginResp, so a caller tells them apart only by the method it called.
     */
    @POST("/game/union/sdk/v2/config/login")
    Call<ConfigLoginResp> fetchConfigLogin(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/config")
    Call<ConfigLoginResp> fetchConfig(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/login/host")
    Call<GetLoginHostOutBean> fetchLoginHost(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/user/real/authorize")
    Call<GetRealNameBeans> fetchRealName(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/login/data")
    Call<ConfigLoginResp> fetchLoginData(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * The method name is used as it stands; it posts to the VIP hint path and parses
     * QuickPayVipHintResp.
     */
    @POST("/game/union/sdk/v2/pay/vip/hint")
    Call<QuickPayVipHintResp> fetchQuickZalriVelHint(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/user/remain/time")
    Call<GetRemainSeBean> fetchRemainSe(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/report/cancel")
    Call<ReportCancelEventResp> reportCancelEvent(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * The udid and uid sign reports only return the common BaseRespBean, so success is read from
     * its code alone.
     */
    @POST("/game/union/sdk/v2/sign/udid")
    Call<BaseRespBean> reportUdid(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/sign/uid")
    Call<BaseRespBean> reportUid(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/user/game/info")
    Call<BaseRespBean> fetchUserGameInfo(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * Fetch and query both return CommonDataBean but post to different paths.
     */
    @POST("/game/union/sdk/v2/common/data/query")
    Call<CommonDataBean> queryCommonData(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * Reads back sign status by device or user, while the reports above write it.
     */
    @POST("/game/union/sdk/v2/sign/udid/query")
    Call<QuerySignByUdidResp> querySignByUdid(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/sign/uid/query")
    Call<QuerySignByUidResp> querySignByUid(@Body String json, @HeaderMap HashMap<String, String> headers);

    /**
     * Announcement, activity and login-activity configs each use their own path and response bean.
     */
    @POST("/game/union/sdk/v2/announcement/config")
    Call<GetAnnouncementConfigResp> fetchAnnouncementConfig(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/activity/config")
    Call<GetActivitiesConfigResp> fetchActivitiesConfig(@Body String json, @HeaderMap HashMap<String, String> headers);

    @POST("/game/union/sdk/v2/activity/login/config")
    Call<GetLoginActivityConfigResp> fetchLoginActivityConfig(@Body String json, @HeaderMap HashMap<String, String> headers);
}
