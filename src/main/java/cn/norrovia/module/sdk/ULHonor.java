/*
 * Connects the framework's event bus to the Honor game-center SDK for login, payment, recovery of
 * unconsumed purchases and exit. Login and SDK start-up are one step: initSDK calls
 * GCJointSdk.init, and its success callback parses the returned user info, reports the login
 * result and then pages through owned purchases. A pay request either launches the Honor pay flow
 * or, when the product already sits in the unconsumed-purchase cache, reports success at once and
 * consumes that purchase. All state is static, so every instance shares it; onInitModule resets
 * it, loads the pay public key and registers the listeners that drive everything else, so it must
 * run before any event arrives.
 */
package cn.norrovia.module.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import cn.norrovia.base.BaseModule;
import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroVia;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.utils.DialogHelper;
import cn.norrovia.utils.PreferenceUtil;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.gamecenter.fallback.init.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sdk.core.event.Event;
import sdk.core.event.EventManager;

/**
 * Honor android sdk
 */
@Keep
public class ULHonor extends ULModuleBaseSdk {
    private static final String PAY_CACHE_INFO = "payCacheInfo";
    private static final String TAG = "ULHonor";
    /**
     * Null means no logged-in user; the user-info event handler and handleLoginResult both treat
     * it as the login test.
     */
    private static UserData channelUserInfo;
    /**
     * Payload of the latest login request; its userData string is echoed back in the login result.
     */
    private static JsonObject mLoginParam;
    /**
     * Set in onInitModule from config key i_sdk_common_auto_login (default 1 gives true); when
     * true, eventSetVersion starts the SDK without waiting for a login request.
     */
    private static boolean autoLogin = true;
    /**
     * Set only by a successful init; login() uses it to choose between starting init and reporting
     * the existing login.
     */
    private static boolean isSDKInit = false;
    /**
     * True while a GCJointSdk.init call is in flight; both init callbacks clear it, so a retry
     * from the failure dialog can start a new call.
     */
    private static boolean isOnSDKInit = false;
    /**
     * Sticky: once any login request carries fromGame=true it stays true until handleLoginResult
     * has sent the RPC result.
     */
    private static boolean fromGame = false;

    /**
     * Pass-through payload of the latest pay request, copied into every payResult; each new pay
     * request replaces it.
     */
    private static JsonObject mPayParam;
    /**
     * Verified purchases that are neither in a non-zero purchase state nor consumed, unique by
     * purchase token; filled by obtainOwnedPurchases and emptied token by token by consumeProduct.
     */
    private static List<PurchaseProductInfo> purchaseInfoCacheList = new ArrayList<>();// 缓存商品信息
    /**
     * Continuation token of the owned-purchase query; empty means the next query starts at the
     * first page and that paging has finished.
     */
    private static String mContinueTokenRecord = "";// 还未查询完成的token
    /**
     * An empty key makes onOpenPay fail at once and makes obtainOwnedPurchases return without
     * querying.
     */
    private static String payPublicKey = "";// 验签公钥
    /**
     * Filled by handleUserInfo from the init result and sent as loginData.token in the login
     * result.
     */
    private static String token = "";// 登录成功后token

    /**
     * Registers every bus listener at priority -1; the handlers consume their events except
     * eventSetVersion and the empty eventHasThirdExit handler.
     */
    private void addListener() {
        EventManager.getInstance().addListener("eventShowChannelPay", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                event.consume();
                // Both pay events hand their raw JsonValue to the inherited onOpenPay overload.
                onOpenPay((JsonValue) event.data);
            }
        });
        EventManager.getInstance().addListener("eventOpenHonorPay", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                event.consume();
                onOpenPay((JsonValue) event.data);
            }
        });
        EventManager.getInstance().addListener("eventHasThirdExit", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
            }
        });
        EventManager.getInstance().addListener("eventOnUserLogin", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                event.consume();
                mLoginParam = (JsonObject) event.data;
                // OR-ed so that a later request without the flag cannot clear one still waiting
                // for its result.
                fromGame = fromGame || ULTool.getBoolean(mLoginParam, "fromGame", false);
                login();
            }
        });
        EventManager.getInstance().addListener("eventGetUserInfoMsg", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                event.consume();
                JsonValue eventData = (JsonValue) event.data;
                // Replies through RPC whether or not a user is logged in; userData is echoed so
                // the caller can match the reply, for example code 1 with nickName, gender "0" and
                // avatarUrl when logged in, else code 0 and no userInfo.
                JsonObject jsonObject = ULTool.asJsonObject(eventData, null);
                String userData = ULTool.getString(jsonObject, "userData", "");
                JsonObject resultJO = new JsonObject();
                resultJO.set("userData", userData);
                if (channelUserInfo != null) { // 已登录，获取user info结果
                    resultJO.set("code", 1);
                    resultJO.set("msg", "honor用户授权成功");
                    JsonObject userInfo = new JsonObject();
                    userInfo.set("nickName", channelUserInfo.getNickName());
                    userInfo.set("gender", String.valueOf(channelUserInfo.getGender()));
                    userInfo.set("avatarUrl", channelUserInfo.getAvatarUrl());
                    resultJO.set("userInfo", userInfo);
                } else {
                    resultJO.set("code", 0);
                    resultJO.set("msg", "honor用户授权失败");
                }
                NorroViaManager.JsonRpcCall("/c/getUserInfoMsgResult", resultJO);
            }
        });
        EventManager.getInstance().addListener("eventSetVersion", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                // Not consumed, so other listeners still see the event; with autoLogin off, init
                // waits for the first eventOnUserLogin.
                if (autoLogin) {
                    initSDK();
                }
            }
        });

    }

    /**
     * 处理用户登录成功后获取的用户信息
     */
    private void handleUserInfo(String result) {
        // Reads the JSON string that init success delivers; missing keys become "". If parsing
        // throws, channelUserInfo keeps its old value (null on a first login), which
        // handleLoginResult then reports as an invalid-user failure.
        try {
            JsonObject json = JsonObject.readFrom(result);
            if (channelUserInfo == null) {
                channelUserInfo = new UserData();
            }
            String openId = ULTool.getString(json, "openid", "");
            token = ULTool.getString(json, "token", "");
            String displayName = ULTool.getString(json, "displayName", "");
            String headPictureUrl = ULTool.getString(json, "headPictureURL", "");
            ULTool.showToast(NorroViaManager.getActivity(), "登录成功:" + displayName);
            NorroViaManager.setOpenId(openId);
            channelUserInfo.setOpenId(openId);
            // Gender is always stored as 0, so the user-info reply always sends "0".
            channelUserInfo.setGender(0);
            channelUserInfo.setNickName(displayName);
            channelUserInfo.setAvatarUrl(headPictureUrl);
        } catch (Exception ex) {
            Logger2.error(TAG, "login:onSuccess:json parse fail");
        }
    }

    /**
     * 初始化sdk
     */
    private void initSDK() {
        // Guards against a second concurrent init, for example eventSetVersion and a login request
        // arriving together; the second caller only sees a toast and gets no login result from
        // this call.
        if (isOnSDKInit) {
            ULTool.showToast(NorroViaManager.getActivity(), "服务初始化中");
            return;
        }
        isOnSDKInit = true;
        Logger2.error(TAG, "initSDK");
        ULTool.showLoading(NorroViaManager.getActivity());

        // The sandbox token comes from the preferences file named after TAG; appId and cpId come
        // from config and default to "".
        String sandboxToken = PreferenceUtil.getInstance().getString(NorroVia.getApplication(), TAG, "sandbox_token", "");
        String appId = ULTool.getConfigString("s_sdk_pay_honor_appid", "");
        String cpId = ULTool.getConfigString("s_sdk_pay_honor_cpid", "");
        GCJointSdk.init(new AppParams.Builder()
                .setAppId(appId)
                .setCpId(cpId)
                .setNeedProfile(true)
                .setSanBoxToken(sandboxToken)
                .setAntiAddictionCallback(new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        // The anti-addiction exit callback closes the app outright.
                        NorroViaManager.exitApp();
                    }
                })
                .build(), new APICallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Cleared before anything else so the retry button in the dialog can call initSDK
                // again.
                isOnSDKInit = false;
                ULTool.hideLoading();
                Logger2.error(TAG, "init:onFailure:code=" + errorCode + ";msg=" + errorMsg);
                // Every failure code ends in the retry-or-exit dialog; codes are grouped only to
                // pick its message, some groups also toast first, and any unlisted code shows both
                // values, for example code 5 with msg "x" gives "登录失败:code=5,msg=x".
                switch (errorCode) {
                    case 10009:
                    case 200040:
                    case 200060:
                        showInitFailDialog("游戏服务初始化失败是否重试?");
                        break;
                    case 10011:
                        ULTool.showToast(NorroViaManager.getActivity(), "网络错误");
                        showInitFailDialog("网络错误，连接网络后重试");
                        break;
                    case 10021:
                        ULTool.showToast(NorroViaManager.getActivity(), "协议签署被拒绝");
                        showInitFailDialog("请同意协议后方可进入游戏");
                        break;
                    case 107021:
                        showInitFailDialog("请实名之后再进入游戏");
                        break;
                    case 200030:
                        showInitFailDialog("登录信息失效");
                        break;
                    case 200031:
                        showInitFailDialog("账号尚未登录");
                        break;
                    case 200070:
                    case 202012:
                    case 203002:
                        showInitFailDialog("用户取消授权");
                        break;
                    case 202002:
                        showInitFailDialog("请检查应用SHA256配置");
                        break;
                    case 202005:
                        showInitFailDialog("登录授权时发生网络错误");
                        break;
                    default:
                        showInitFailDialog("登录失败:code=" + errorCode + ",msg=" + errorMsg);
                        break;
                }
            }

            @Override
            public void onSuccess(String result) {
                // Order matters: the user info must be parsed before handleLoginResult reads
                // channelUserInfo and token, and the purchase query runs after the login result
                // has gone out.
                isOnSDKInit = false;
                isSDKInit = true;
                ULTool.hideLoading();
                Logger2.info(TAG, "init:onSuccess");
                BaseModule.onCheckRealNameResult("succ");
                // onSuccess后result为登录成功后的登录信息
                handleUserInfo(result);
                handleLoginResult();
                obtainOwnedPurchases();
            }
        });
    }

    /**
     * Builds {userData, code:1, msg, loginData:{gameId, channel:"honor", openId, token}} and
     * always dispatches it on the bus; the RPC copy goes only to a login that came from the game.
     */
    private void handleLoginResult() {
        if (channelUserInfo == null) {
            // The SDK is initialised whenever this runs, so no user means the login's user info did
            // not parse; login() would only call back here.
            showInitFailDialog("登录失败:用户信息无效");
        } else {
            Logger2.info(TAG, "handleLoginResult:已登录,发送登录结果");
            String userData = ULTool.getString(mLoginParam, "userData", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.set("userData", userData);
            jsonObject.set("code", 1);
            jsonObject.set("msg", "登录成功");
            JsonObject loginParams = new JsonObject();
            loginParams.set("gameId", ULConfig.getGameId());
            loginParams.set("channel", "honor");
            loginParams.set("openId", channelUserInfo.getOpenId());
            loginParams.set("token", token);
            jsonObject.set("loginData", loginParams);
            EventManager.getInstance().dispatchEvent("eventOnUserLoginCallback", jsonObject);

            if (fromGame) {
                NorroViaManager.JsonRpcCall("/c/userLoginResult", jsonObject);
                // Cleared after sending so a later login not from the game does not send the RPC
                // again.
                fromGame = false;
            }
        }
    }

    /**
     * Before init, init success itself calls handleLoginResult; after init, the stored user is
     * reported again without contacting the SDK.
     */
    private void login() {
        if (!isSDKInit) {
            initSDK();
        } else {
            handleLoginResult();
        }
    }

    @Override
    protected void onOpenPay(final PayInfo payInfo, final boolean fromGame) {
        Logger2.info(TAG, "onOpenPay");

        mPayParam = payInfo.getPayParam().asObject(); //充值接口透传字段

        String productId = payInfo.getProductId();
        if (TextUtils.isEmpty(productId)) {
            ULTool.showToast(NorroViaManager.getActivity(), "商品配置无效");
            payResult(PayResult.payFailed, mPayParam, "", payInfo.getOrderId(), fromGame);
            return;
        }
        if (TextUtils.isEmpty(payPublicKey)) {
            ULTool.showToast(NorroViaManager.getActivity(), "支付配置无效");
            payResult(PayResult.payFailed, mPayParam, "", payInfo.getOrderId(), fromGame);
            return;
        }
        // A cached purchase of the same product is granted instead of charging again: the method
        // returns at once, and only when the dialog is confirmed does it report success with the
        // cached channel order id and consume the purchase.
        for (final PurchaseProductInfo info : purchaseInfoCacheList) {
            if (TextUtils.equals(productId, info.getProductId())) {
                DialogHelper.getInstance().showAlert(NorroViaManager.getActivity(), "该商品已购买，将直接发放", "确定", new DialogHelper.OnClickCallback() {
                    @Override
                    public void onClick(View v) {
                        payResult(PayResult.paySuccess, mPayParam, info.getOrderId(), payInfo.getOrderId(), fromGame);
                        // 发放
                        // 消耗
                        consumeProduct(info.getPurchaseToken());
                    }
                });
                return;
            }
        }
        ProductOrderIntentWithPriceReq req = new ProductOrderIntentWithPriceReq();
        // Product type 0 and currency CNY are fixed for every request.
        req.setProductType(0);
        req.setProductId(payInfo.getProductId());
        req.setProductName(payInfo.getProductName());

        req.setCurrency("CNY");
        // The price must be a whole-number string: "600" becomes 600, while "6.00", "" or null
        // throws, leaves amount at 0 and fails the payment.
        long amount = 0L;
        try {
            amount = Long.parseLong(payInfo.getPrice());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (amount == 0) {
            ULTool.showToast(NorroViaManager.getActivity(), "价格异常:" + payInfo.getPrice());
            payResult(PayResult.payFailed, mPayParam, "", payInfo.getOrderId(), fromGame);
            return;
        }
        req.setPrice(amount);
        // The game's order id goes to Honor as bizOrderNo and is also reported back as the
        // game-side order id.
        req.setBizOrderNo(payInfo.getOrderId());
        GCJointSdk.launchPayFlow(NorroViaManager.getActivity(), req, new IapClient.QuickPayCallback() {
            @Override
            public void onFail(ApiException e) {
                Logger2.error(TAG, "launchPayFlow:onFailure:" + e);
                ULTool.showToast(NorroViaManager.getActivity(), "启动支付失败:code=" + e.getErrorCode() + ",msg=" + e.getMessage());
                payResult(PayResult.payFailed, mPayParam, "", payInfo.getOrderId(), fromGame);
                // Re-queries owned purchases after a failure, which can cache a purchase the
                // failed flow left unconsumed so the next attempt grants it.
                obtainOwnedPurchases();
            }

            @Override
            public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo) {
                Logger2.info(TAG, "launchPayFlow:onSuccess:purchaseResultInfo:" + purchaseResultInfo);
                Logger2.info(TAG, "launchPayFlow:onSuccess:purchaseProductInfo:" + purchaseProductInfo);
                // Success is reported before consumption; if consumption later fails,
                // consumeProduct persists the token.
                payResult(PayResult.paySuccess, mPayParam, purchaseProductInfo.getOrderId(), payInfo.getOrderId(), fromGame);
                consumeProduct(purchaseProductInfo.getPurchaseToken());
            }
        });


    }

    @Override
    public void onExitGame(JsonValue data) {
        // Posted to the main looper because the SDK exit dialog needs the UI thread; statuses 0
        // and 2 report cancel, 1 and 3 report confirm, and any other status reports nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GCJointSdk.exit(NorroViaManager.getActivity(), new ExitCallback() {
                    @Override
                    public void onExit(int status) {
                        Logger2.info(TAG, "onExit:code=" + status);
                        switch (status) {
                            case 0:
                            case 2:
                                exitGameResult(ExitResult.exitCancel, data);
                                break;
                            case 1:
                            case 3:
                                exitGameResult(ExitResult.exitConfirm, data);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    @Override
    public String onJsonAPI(String function) {
        // No channel-specific JSON APIs are handled; null is returned for every function name.
        return null;
    }

    @Override
    public String onJsonRpcCall(String function) {
        // No channel-specific RPC calls are handled; null is returned for every function name.
        return null;
    }

    @Override
    public void onInitModule() {
        // Resets the shared statics before registering listeners, so init, login and the purchase
        // cache start from scratch, then loads the public key and auto-login flag from config.
        Logger2.info(TAG, "onInitModule");
        // Statics outlive the module: a new module starts logged out.
        channelUserInfo = null;
        isSDKInit = isOnSDKInit = fromGame = false;
        purchaseInfoCacheList.clear();
        mContinueTokenRecord = "";
        // Gives the channel priority for payment and exit in the base module's routing.
        ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
        ulPriority.setExitPriority(EXIT_PRIORITY_CHANNEL);

        addListener();
        payPublicKey = ULTool.getConfigString("s_sdk_pay_honor_paypublickey", "");
        autoLogin = ULTool.getConfigInt("i_sdk_common_auto_login", 1) == 1;
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public void onPayResult(PayResult result) {

    }

    @Override
    public void onExitGameResult(ExitResult result) {

    }

    @Override
    public void onOpenMoreGame(JsonValue data) {

    }

    @Override
    public String getChannelPayInfoObjKey() {
        return "o_sdk_pay_honor_pay_info";
    }

    @Override
    public SortLevel getSortLevel() {
        // No sort level is reported; null is returned.
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject channelSDKJO) {
        channelSDKJO.set("isThirdExit", true); //第三方退出
        channelSDKJO.set("app_market", "com.hihonor.appmarket");
        channelSDKJO.set("game_center", "com.hihonor.gamecenter");
        channelSDKJO.set("isSupportOpenAppStore", true);
        // 添加计费点
        JsonObject payInfo = ULTool.getJsonObject(channelSDKJO, "payInfo", null);
        if (payInfo != null) {
            channelSDKJO.set("payInfo", ULTool.mergeJsonObject(payInfo, getPayInfoObj(), false));
        } else {
            if (getPayInfoObj() != null) {
                channelSDKJO.set("payInfo", getPayInfoObj());
            }
        }
        return null;
    }

    /**
     * Fetches one page of owned purchases, verifies each against the pay public key, caches the
     * unconsumed ones, then calls itself with the returned continuation token until it is empty.
     */
    private void obtainOwnedPurchases() {
        Logger2.info(TAG, "obtainOwnedPurchases:mContinueTokenRecord:" + mContinueTokenRecord);
        if (TextUtils.isEmpty(payPublicKey)) {
            Logger2.error(TAG, "obtainOwnedPurchases:payPublicKey is empty");
            return;
        }
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setContinuationToken(mContinueTokenRecord);
        GCJointSdk.obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Logger2.info(TAG, "obtainOwnedPurchases:onSuccess:" + result.getContinueToken());
                mContinueTokenRecord = result.getContinueToken();
                List<String> sigList = result.getSigList();
                List<String> purchaseResultList = result.getPurchaseList();
                String mSignType = result.getSigAlgorithm();
                // Only RSA and RSA_V2 lists are verified; any other algorithm caches nothing from
                // the page, but paging still continues.
                if ("RSA".equals(mSignType) || "RSA_V2".equals(mSignType)) {
                    try {
                        PublicKey publicKey = SignUtil.getPublicKey(payPublicKey);
                        Logger2.info(TAG, "obtainOwnedPurchases:" + publicKey);
                        // 验签，如果验签失败，则打印错误日志
                        if (purchaseResultList != null && sigList != null) {
                            // Signature i belongs to purchase i; an exception from key parsing or
                            // a missing signature jumps to the outer catch and skips the rest of
                            // that page, while a single bad purchase JSON is logged and skipped.
                            for (int i = 0; i < purchaseResultList.size(); i++) {
                                String purchaseResultJson = purchaseResultList.get(i);
                                if (SignUtil.verify(purchaseResultJson, publicKey, sigList.get(i))) {
                                    Logger2.info(TAG, "obtainOwnedPurchases:验签成功：" + purchaseResultJson);
                                    // 获取商品信息
                                    try {
                                        PurchaseProductInfo purchaseProductInfo = JsonUtil.parse(purchaseResultJson, PurchaseProductInfo.class);
                                        // 过滤已消耗商品
                                        if (purchaseProductInfo.getPurchaseState() == 0 && purchaseProductInfo.getConsumptionState() == 0) {
                                            // 缓存商品信息
                                            addPurchaseProductInfoCache(purchaseProductInfo);
                                        }
                                    } catch (Exception e) {
                                        Logger2.error(TAG, "obtainOwnedPurchases:购买商品信息解析异常:" + purchaseResultJson);
                                    }
                                } else {
                                    Logger2.error(TAG, "obtainOwnedPurchases:验签失败：" + purchaseResultJson);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null or empty continuation token ends paging; the summary dialog then lists
                // every cached product name once, for example products A and B give the prompt
                // followed by 【A】【B】.
                if (!TextUtils.isEmpty(mContinueTokenRecord)) {
                    obtainOwnedPurchases();
                } else {
                    Logger2.info(TAG, "obtainOwnedPurchases:查询订单结束:size:" + purchaseInfoCacheList.size());
                    if (purchaseInfoCacheList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("发现您有以下订单商品未发放，再次【点击购买】将直接发放以下商品");
                        for (PurchaseProductInfo info : purchaseInfoCacheList) {
                            sb.append("【" + info.getProductName() + "】");
                        }
                        DialogHelper.getInstance().showAlert(NorroViaManager.getActivity(), sb.toString(), "确定", null);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(ApiException e) {
                Logger2.error(TAG, "obtainOwnedPurchases:onFailure:" + e);
            }
        });
    }

    /**
     * Deduplicates by purchase token, so repeated queries, such as one after every failed payment,
     * never add the same purchase twice.
     */
    private void addPurchaseProductInfoCache(PurchaseProductInfo purchaseProductInfo) {
        boolean added = false;
        for (PurchaseProductInfo info : purchaseInfoCacheList) {
            if (TextUtils.equals(info.getPurchaseToken(), purchaseProductInfo.getPurchaseToken())) {
                added = true;
                break;
            }
        }
        if (!added) {
            purchaseInfoCacheList.add(purchaseProductInfo);
        }
    }


    /**
     * Consumes the purchase with the SDK; on success every cache entry with that token is removed
     * and the token leaves the persisted set, on failure the token is added to the persisted set.
     */
    private void consumeProduct(final String purchaseToken) {
        Logger2.info(TAG, "ConsumeProduct:" + purchaseToken);
        ConsumeReq consumeReq = new ConsumeReq();
        consumeReq.setPurchaseToken(purchaseToken);
        GCJointSdk.consumeProduct(consumeReq)
                .addOnSuccessListener(new OnSuccessListener<ConsumeResult>() {
                    @Override
                    public void onSuccess(ConsumeResult consumeResult) {
                        Logger2.info(TAG, "ConsumeProduct:onSuccess:" + purchaseToken);
                        Iterator<PurchaseProductInfo> iterator = purchaseInfoCacheList.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(purchaseToken, iterator.next().getPurchaseToken())) {
                                iterator.remove();
                            }
                        }
                        removeCachePurchaseToken(purchaseToken);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(ApiException e) {
                        Logger2.info(TAG, "ConsumeProduct:onFailure:" + purchaseToken);
                        addCachePurchaseToken(purchaseToken);
                    }
                });
    }


    /**
     * Shows the dialog one second later on the main looper; exit closes the app and reports a
     * failed real-name check, retry calls initSDK, which the failure path has already unblocked by
     * clearing isOnSDKInit.
     */
    private void showInitFailDialog(final String msg) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getInstance().showConfirm(NorroViaManager.getActivity(), msg, "退出", "重试", new DialogHelper.OnClickCallback() {
                    @Override
                    public void onClick(View v) {
                        NorroViaManager.exitApp();
                        BaseModule.onCheckRealNameResult("fail");
                    }
                }, new DialogHelper.OnClickCallback() {
                    @Override
                    public void onClick(View v) {
                        initSDK();
                    }
                });
            }
        }, 1000);
    }

    /**
     * 添加消耗订单
     */
    public void addCachePurchaseToken(String token) {
        // Read-modify-write of the persisted token set in the payCacheInfo preferences under key
        // purchaseTokens; adding a token already present leaves the set unchanged but still
        // rewrites it.
        Set<String> tokenSet = getCachePurchaseTokenSet();
        if (!tokenSet.contains(token)) {
            tokenSet.add(token);
        }
        PreferenceUtil.getInstance().putStringSet(NorroVia.getApplication(), PAY_CACHE_INFO, "purchaseTokens", tokenSet);
    }

    public Set<String> getCachePurchaseTokenSet() {
        // Returns a new empty HashSet when nothing has been stored yet.
        return PreferenceUtil.getInstance().getStringSet(NorroVia.getApplication(), PAY_CACHE_INFO, "purchaseTokens", new HashSet<String>());
    }

    /**
     * 移除消耗订单
     */
    public void removeCachePurchaseToken(String token) {
        // Same read-modify-write as addCachePurchaseToken; removing an absent token just rewrites
        // the unchanged set.
        Set<String> tokenSet = getCachePurchaseTokenSet();
        if (tokenSet.contains(token)) {
            tokenSet.remove(token);
        }
        PreferenceUtil.getInstance().putStringSet(NorroVia.getApplication(), PAY_CACHE_INFO, "purchaseTokens", tokenSet);
    }

    /**
     * 设置消耗订单
     */
    public void setCachePurchaseTokens(Set<String> tokens) {
        // Replaces the whole stored set with the given one rather than merging.
        PreferenceUtil.getInstance().putStringSet(NorroVia.getApplication(), PAY_CACHE_INFO, "purchaseTokens", tokens);
    }
}
