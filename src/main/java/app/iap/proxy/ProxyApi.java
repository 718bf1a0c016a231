/*
 * Exposes IAP and game-center operations that are carried over a cloud message channel rather than
 * handled locally. IAP task calls (env check, consume, purchases, product info, cancel
 * subscription) go through ApiDispatcher and return Tasks. Pay flows, community jump, game-info
 * report and SDK init encode their own messages with RequestCodeResolver and send them with a
 * reply handler through the same MessageDispatcher. Session values come from SessionStore, with
 * user id and token decrypted by SecureCipher before encoding. Init, report and community calls
 * each pass their own ClickThrottle first. Pay flows check isLoginState, while report and
 * community check SessionStore.isLoggedIn.
 */
package app.iap.proxy;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.nio.charset.Charset;

import app.task.ContextHolder;
import app.zennorio.message.CloudInitCallbackHandler;
import app.zennorio.message.JumpCommunityHandler;
import app.zennorio.message.MessageDispatcher;
import app.zennorio.message.PayFlowHandler;
import app.zennorio.message.ReportGameInfoHandler;
import app.res.AppResources;
import app.util.SecureCipher;
import app.game.center.cloud.sdk.util.SessionStore;
import app.util.ToastUtil;
import app.report.FReporter;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.Triple;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 代理 IAP 与游戏中心接口，通过云游戏通道发送请求
 */
public final class ProxyApi {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final com.hihonor.gamecenter.zennorio.ZennoRioClient zennoRio;
    /**
     * Each operation has its own throttle, so frequent calls to one do not block the others; init
     * uses the default settings, while report and community use the same parameters in separate
     * instances.
     */
    @NotNull
    private final com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle initLimiter;
    @NotNull
    private final com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle reportLimiter;
    @NotNull
    private final com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle communityLimiter;
    @NotNull
    private final ApiDispatcher apiDispatcher;
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.RequestCodeResolver requestBuilder;
    /**
     * The single dispatcher shared with apiDispatcher, so direct sends and Task-based calls use
     * one channel.
     */
    @NotNull
    private final MessageDispatcher httpClient;

    public ProxyApi(@NotNull com.hihonor.gamecenter.zennorio.ZennoRioClient zennoRio) {
        Intrinsics.checkNotNullParameter(zennoRio, "zennoRio");
        this.zennoRio = zennoRio;
        this.initLimiter = new com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle();
        this.reportLimiter = new com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle(3000, 6, 3000);
        this.communityLimiter = new com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle(3000, 6, 3000);
        this.apiDispatcher = new ApiDispatcher(zennoRio);
        com.hihonor.gamecenter.zennorio.message.RequestCodeResolver cloudMessageCodec = new com.hihonor.gamecenter.zennorio.message.RequestCodeResolver();
        this.requestBuilder = cloudMessageCodec;
        MessageDispatcher dispatcher = new MessageDispatcher(zennoRio);
        this.httpClient = dispatcher;
        // Handing the dispatcher over inside the constructor means no Task-based call can run
        // while ApiDispatcher's dispatcher is still null.
        this.apiDispatcher.setHttpClient(dispatcher);
    }

    /**
     * 获取应用的版本名、版本号和包名，获取失败的项为空字符串
     */
    private final Triple<String, String, String> getAppInfo() {
        // All three values start empty and are overwritten in order, so a failure partway keeps
        // the earlier ones; a null versionName fails its check and yields three empty strings,
        // while a null packageName keeps version name and code.
        String str = "";
        String str2 = str;
        String str3 = str;
        try {
            ContextHolder appContextHolder = ContextHolder.getInstance();
            PackageInfo info =
                    appContextHolder.getContext().getPackageManager().getPackageInfo(appContextHolder.getContext().getPackageName(), 0);
            String versionName = info.versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            str = versionName;
            str2 = String.valueOf(info.versionCode);
            String packageName = info.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "packageInfo.packageName");
            str3 = packageName;
        } catch (Throwable e) {
            // 保留已取到的值，其余为空字符串
        }
        // The order is (versionName, versionCode, packageName); callers pass component3 first when
        // encoding.
        return new Triple<>(str, str2, str3);
    }

    /**
     * 查看是否登录了，或者是实名的
     */
    private final boolean isLoginState() {
        SDKLog.INSTANCE.i("ProxyApi", "isLoginState cloudRealNameAuthMode -> " + SessionStore.INSTANCE.getRealNameAuthMode() + ",is not empty -> " + (SessionStore.INSTANCE.getToken().length() > 0) + ",mode2IsRealName -> " + SessionStore.INSTANCE.isMode2IsRealName());
        // Mode 1 always counts as not logged in, and mode 2 depends on the stored real-name flag.
        // Any other mode counts as logged in when the token is non-empty, for example mode 0 with
        // token "abc" gives true.
        if (SessionStore.INSTANCE.getRealNameAuthMode() == 1) {
            return false;
        }
        return SessionStore.INSTANCE.getRealNameAuthMode() == 2 ? SessionStore.INSTANCE.isMode2IsRealName() : SessionStore.INSTANCE.getToken().length() > 0;
    }

    /**
     * 查询环境是否就绪，
     * 由 {@link ApiDispatcher} 直接返回结果
     */
    @NotNull
    public final Task<IsEnvReadyResult> checkEnvReady() {
        // msg_check_env_ready is the event type ApiDispatcher answers locally, so this call never
        // reaches the channel and completes with env status 1.
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_check_env_ready", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), new Bundle())), null);
    }

    /**
     * 取消订阅
     */
    @NotNull
    public final Task<Object> cancelSubscription(@NotNull CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        Intrinsics.checkNotNullParameter(cancelSubscriptionResultReq, "cancelSubscriptionResultReq");
        // Each Task method wraps the request in an IAPApiTask keyed by its event type, and also
        // passes the request object itself, which ApiDispatcher encodes as the message payload.
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_cancel_subscription_product", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), com.hihonor.iap.sdk.d.d(cancelSubscriptionResultReq))), cancelSubscriptionResultReq);
    }

    /**
     *  发送消耗请求
     */
    @NotNull
    public final Task<ConsumeResult> consumeProduct(@NotNull ConsumeReq consumeReq) {
        Intrinsics.checkNotNullParameter(consumeReq, "consumeReq");
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_consume_product", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), com.hihonor.iap.sdk.d.d(consumeReq))), consumeReq);
    }

    /**
     * 发起订单查询
     */
    @NotNull
    public final Task<OwnedPurchasesResult> getOwnedPurchases(@NotNull OwnedPurchasesReq ownedPurchasesReq) {
        Intrinsics.checkNotNullParameter(ownedPurchasesReq, "ownedPurchasesReq");
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_get_owned_purchased", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), com.hihonor.iap.sdk.d.d(ownedPurchasesReq))), ownedPurchasesReq);
    }

    /**
     * 获取产品信息
     */
    @NotNull
    public final Task<ProductInfoResult> getProductInfo(@NotNull ProductInfoReq productInfoReq) {
        Intrinsics.checkNotNullParameter(productInfoReq, "productInfoReq");
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_get_product_info", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), com.hihonor.iap.sdk.d.d(productInfoReq))), productInfoReq);
    }

    /**
     * 支付接口预下单
     */
    public final void launchPayFlow(@NotNull Activity activity, @NotNull ProductOrderIntentReq productOrderIntentReq, @NotNull IapClient.QuickPayCallback quickPayCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(productOrderIntentReq, "productOrderIntentReq");
        Intrinsics.checkNotNullParameter(quickPayCallback, "quickPayCallback");
        SDKLog.INSTANCE.d("ProxyApi", " pms launchPayFlow start");
        // Without a login state no order is created. The user sees a toast, the pull-up is
        // reported with code 80015, and the callback fails with SDK_TOKEN_INVALID's message.
        if (isLoginState()) {
            String message =
                    this.requestBuilder.encodeMessage(ContextHolder.getInstance().getContext(),
                            "msg_create_product_order_intent", 1, productOrderIntentReq,
                            Iap.sAppId, Iap.sCpId, activity.getPackageName(), String.valueOf(System.nanoTime()));
            // In Kotlin's $default helper, mask 4 leaves the third argument at its default, so the
            // order JSON fills the second slot; the price variant uses mask 2 and fills the third.
            ReportManager.reportPaymentPullUp$default(ReportManager.instance, "0", JsonUtil.INSTANCE.toJson(productOrderIntentReq),
                    null, 4, null);
            // PayFlowHandler receives the cloud reply on behalf of quickPayCallback.
            this.httpClient.dispatch(message, new PayFlowHandler(quickPayCallback));
        } else {
            ToastUtil.instance.show2(ContextHolder.getInstance().getContext().getResources().getString(AppResources.StringIds.sdkNoPayByNoLogin));
            ReportManager.reportPaymentPullUp$default(ReportManager.instance, "80015", (String) null, (String) null, 6, null);
            ErrorCode errorCode = ErrorCode.SDK_TOKEN_INVALID;
            quickPayCallback.onFail(new ApiException(80015, errorCode.getMessage()));
            SDKLog.INSTANCE.i("ProxyApi", errorCode.getMessage());
        }
    }

    /**
     * 带价格信息的预下单
     */
    public final void launchPayFlowWithPrice(@NotNull Activity activity, @NotNull ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq, @NotNull IapClient.QuickPayCallback quickPayCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(productOrderIntentWithPriceReq, "productOrderIntentWithPriceReq");
        Intrinsics.checkNotNullParameter(quickPayCallback, "quickPayCallback");
        SDKLog.INSTANCE.d("ProxyApi", " price launchPayFlow start");
        if (isLoginState()) {
            String message =
                    this.requestBuilder.encodeMessage(ContextHolder.getInstance().getContext(),
                            "msg_create_product_order_with_price_intent", 1,
                            productOrderIntentWithPriceReq, Iap.sAppId, Iap.sCpId,
                            activity.getPackageName(), String.valueOf(System.nanoTime()));
            ReportManager.reportPaymentPullUp$default(ReportManager.instance, "0", null, JsonUtil.INSTANCE.toJson(productOrderIntentWithPriceReq), 2, null);
            this.httpClient.dispatch(message, new PayFlowHandler(quickPayCallback));
        } else {
            // This is the same refusal path as launchPayFlow, with mask 6 leaving both JSON slots
            // at their defaults.
            ToastUtil.instance.show2(ContextHolder.getInstance().getContext().getResources().getString(AppResources.StringIds.sdkNoPayByNoLogin));
            ReportManager.reportPaymentPullUp$default(ReportManager.instance, "80015", null, null, 6, null);
            ErrorCode errorCode = ErrorCode.SDK_TOKEN_INVALID;
            quickPayCallback.onFail(new ApiException(80015, errorCode.getMessage()));
            SDKLog.INSTANCE.i("ProxyApi", errorCode.getMessage());
        }
    }

    /**
     * 跳转社区
     */
    public final void jumpToCommunity(@org.jetbrains.annotations.Nullable APICallback aPICallback) {
        // Checks run in order: throttle, then login, then encoding. A null callback makes each
        // refusal silent.
        if (!this.communityLimiter.canClick()) {
            if (aPICallback == null) {
                return;
            }
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        if (!SessionStore.INSTANCE.isLoggedIn()) {
            if (aPICallback == null) {
                return;
            }
            ErrorCode errorCode2 = ErrorCode.GAME_STATE_NOT_LOGIN;
            aPICallback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
            return;
        }
        Triple<String, String, String> appInfo = getAppInfo();
        String component1 = appInfo.component1();
        String component2 = appInfo.component2();
        String component3 = appInfo.component3();
        // The decrypted user id and token, device data, then package, version name and version
        // code from getAppInfo form the message. Fields whose lookup failed are empty strings, and
        // the two fixed version strings and nanoTime close it.
        String encodeCloudMessageByType =
                this.requestBuilder.encodeCloudMessageByType("server_jump_community", 1, "",
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getUserId()),
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getToken()),
                        SessionStore.INSTANCE.getDeviceId(), SessionStore.INSTANCE.getDeviceType(),
                        component3, component1, component2, "2.0.14.301", "20014301", String.valueOf(System.nanoTime()));
        // Dispatch needs a callback for JumpCommunityHandler; with a null callback the encoded
        // message is dropped and nothing is sent.
        if (aPICallback == null) {
            return;
        }
        this.httpClient.dispatch(encodeCloudMessageByType, new JumpCommunityHandler(aPICallback));
    }

    /**
     * 上报游戏信息
     */
    public final void reportGameInfo(@org.jetbrains.annotations.Nullable UserGameInfoParam userGameInfoParam, @org.jetbrains.annotations.Nullable APICallback aPICallback) {
        // Refusals come in order: throttle, login, size. Each refusal reaches the caller only when
        // a callback is given.
        if (!this.reportLimiter.canClick()) {
            if (aPICallback == null) {
                return;
            }
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        if (!SessionStore.INSTANCE.isLoggedIn()) {
            if (aPICallback == null) {
                return;
            }
            ErrorCode errorCode2 = ErrorCode.GAME_STATE_NOT_LOGIN;
            aPICallback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
            return;
        }
        // The parameter is serialized once to measure its size, then parsed back into
        // UserGameInfoBean to become the payload.
        String str = com.hihonor.iap.framework.utils.JsonUtil.toJson(userGameInfoParam);
        Intrinsics.checkNotNullExpressionValue(str, "params");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Integer division by 1024 decides this: 1,053,696 bytes gives 1029 and is rejected, while
        // 1,053,695 bytes gives 1028 and passes.
        if (bytes.length / 1024 > 1028) {
            if (aPICallback == null) {
                return;
            }
            aPICallback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Reported data exceeds size");
            return;
        }
        UserGameInfoBean userGameInfoBean = (UserGameInfoBean) JsonUtil.INSTANCE.parse(str, UserGameInfoBean.class);
        Triple<String, String, String> appInfo = getAppInfo();
        String component1 = appInfo.component1();
        String component2 = appInfo.component2();
        String component3 = appInfo.component3();
        String encodeCloudMessageByType =
                this.requestBuilder.encodeCloudMessageByType("server_report_game_info", 1,
                        userGameInfoBean, SecureCipher.instance.decrypt(SessionStore.INSTANCE.getUserId()),
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getToken()),
                        SessionStore.INSTANCE.getDeviceId(), SessionStore.INSTANCE.getDeviceType(),
                        component3, component1, component2, "2.0.14.301", "20014301", String.valueOf(System.nanoTime()));
        // As in jumpToCommunity, nothing is dispatched without a callback.
        if (aPICallback == null) {
            return;
        }
        this.httpClient.dispatch(encodeCloudMessageByType, new ReportGameInfoHandler(aPICallback));
    }

    /**
     * 初始化 SDK，并向云端发送初始化请求
     */
    public final void initSdk(@org.jetbrains.annotations.Nullable AppParams appParams, @org.jetbrains.annotations.Nullable Integer num, @org.jetbrains.annotations.Nullable Boolean bool, @org.jetbrains.annotations.Nullable APICallback aPICallback) {
        // Only the throttle can refuse init; there is no login check.
        if (!this.initLimiter.canClick()) {
            if (aPICallback == null) {
                return;
            }
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        // These session updates and the init report happen before encoding and regardless of the
        // callback, so a call with a null callback still marks the SDK initialized without sending
        // anything.
        FReporter.INSTANCE.setOaResult(true, null);
        SessionStore.INSTANCE.setStartTime(String.valueOf(System.currentTimeMillis()));
        SessionStore.INSTANCE.setInitialized(true);
        ReportManager.instance.reportInit();
        // Null inputs fall back to false, empty strings or 0, so appParams, num and bool may each
        // be null; the constant 20014301 matches the fixed string sent with every cloud message
        // here.
        InitParamsBean initParamsBean =
                new InitParamsBean(appParams == null ? false : appParams.enableLog,
                        appParams == null || appParams.appId == null ? "" : appParams.appId,
                        appParams == null || appParams.sanBoxToken == null ? "" : appParams.sanBoxToken,
                        false, 20014301, SecureCipher.instance.decrypt(SessionStore.INSTANCE.getUserId()),
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getToken()), SessionStore.INSTANCE.getAppVersion(),
                        SessionStore.INSTANCE.getSdkVersion(), SessionStore.INSTANCE.getChannel(), SessionStore.INSTANCE.getLanguage(),
                        num == null ? 0 : num.intValue(), bool == null ? false : bool.booleanValue(),
                        appParams == null ? false : appParams.isNeedProfile);
        Triple<String, String, String> appInfo = getAppInfo();
        String component1 = appInfo.component1();
        String component2 = appInfo.component2();
        String component3 = appInfo.component3();
        String encodeCloudMessageByType =
                this.requestBuilder.encodeCloudMessageByType("server_init", 1, initParamsBean,
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getUserId()),
                        SecureCipher.instance.decrypt(SessionStore.INSTANCE.getToken()),
                        SessionStore.INSTANCE.getDeviceId(), SessionStore.INSTANCE.getDeviceType(),
                        component3, component1, component2, "2.0.14.301", "20014301", String.valueOf(System.nanoTime()));
        if (aPICallback == null) {
            return;
        }
        // CloudInitCallbackHandler receives the cloud reply on behalf of aPICallback.
        this.httpClient.dispatch(encodeCloudMessageByType, new CloudInitCallbackHandler(aPICallback));
    }

    /**
     * 查询购买记录
     */
    @NotNull
    public final Task<OwnedPurchasesResult> getOwnedPurchaseRecords(@NotNull OwnedPurchasesReq ownedPurchasesReq) {
        Intrinsics.checkNotNullParameter(ownedPurchasesReq, "ownedPurchasesReq");
        // Uses the msg_get_owned_purchase_record event type, unlike getOwnedPurchases, though both
        // take an OwnedPurchasesReq and return OwnedPurchasesResult.
        return this.apiDispatcher.execute(new IAPApiTask<>(ContextHolder.getInstance().getContext(), new IapMessage("msg_get_owned_purchase_record", com.hihonor.iap.sdk.d.c(ContextHolder.getInstance().getContext()), com.hihonor.iap.sdk.d.d(ownedPurchasesReq))), ownedPurchasesReq);
    }

    /**
     * Has no members; the marker constructor only forwards to the private one to build the static
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
