/*
 * Routes the game's calls either to a cloud channel or to the local game-center service and the
 * IAP SDK; cloud() makes that choice once per application. Local init keeps the newest params and
 * callback in static fields, creates one FCConnection and connects. On connect, login chains
 * login_honor_account and then server_init, and a failure of either reaches the game through fail.
 * Pay, purchase queries and consumption go to the IAP client, and a finished pay is also noticed
 * to the service. setApplication has to run before init, which connects with the stored
 * application.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallbacks;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.process.ProcessNameResolver;
import com.hihonor.gamecenter.zennorio.ZennoRioClient;
import com.hihonor.gamecenter.zennorio.ZennoRioProvider;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.Objects;

import app.download.OkDownloadInitializer;
import app.iap.proxy.ProxyApi;
import app.task.ContextHolder;
import app.util.SecureCipher;
import app.util.SessionStore;
import cn.norrovia.utils.ULTool;
import connection.FCConnection;
import kotlin.Unit;
import sdk.kit.game.client.core.TaskDispatcher;
import sdk.kit.game.client.core.params.SdkConfigProvider;

/**
 * The game's entry to the game-center SDK. init connects to the game-center service, signs the
 * account in ("login_honor_account") and runs the service's init ("server_init": agreements),
 * whose answer is the login the game gets. Pay goes to the IAP SDK. A cloud game (the cloud host's
 * ZennoRioProvider class named by setting s_sdk_cloud_game_provider, its client available) goes
 * through the cloud channel (ProxyApi) instead.
 */
public final class GCJointSdk {
    private static final String TAG = "GCJointSdk";
    private static Application application;
    private static FCConnection connection;
    /**
     * The connection callbacks read these when they fire, so a second init before the connection
     * answers replaces what the first one set.
     */
    private static AppParams pendingParams;
    private static APICallback pendingCallback;
    private static ProxyApi cloudApi;
    /**
     * Set even when the lookup found nothing or failed, so a missing provider is not retried until
     * setApplication resets it.
     */
    private static boolean cloudChecked;

    private GCJointSdk() {
    }

    /** Keeps the application; the one-time setup runs in the main process only. A repeated call does nothing. */
    public static synchronized void setApplication(Application app) {
        // The same instance again leaves all state alone; a different Application clears the
        // connection and the cloud result, so both are rebuilt for it.
        if (application == app) {
            return;
        }
        application = app;
        connection = null;
        cloudApi = null;
        cloudChecked = false;
        ContextHolder.getInstance().setContext(app);
        // In a secondary process whose name differs from the package name, the task dispatcher and
        // downloader stay uninitialized.
        if (!TextUtils.equals(ProcessNameResolver.INSTANCE.getProcessName(app), app.getPackageName())) {
            return;
        }
        TaskDispatcher.getInstance().init(app);
        OkDownloadInitializer.init(app);
    }

    /** The cloud channel when the game runs as a cloud game, else null. */
    private static synchronized ProxyApi cloud() {
        if (!cloudChecked) {
            cloudChecked = true;
            String provider = ULTool.getConfigString("s_sdk_cloud_game_provider", "");
            if (!TextUtils.isEmpty(provider)) {
                try {
                    // The named class must be a ZennoRioProvider with a usable no-argument
                    // constructor; a client that reports itself unavailable leaves the channel
                    // null.
                    ZennoRioClient client = ((ZennoRioProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getClient();
                    cloudApi = client.isAvailable() ? new ProxyApi(client) : null;
                } catch (ReflectiveOperationException e) {
                    SDKLog.INSTANCE.e(TAG, "no cloud provider " + provider + ": " + e);
                }
            }
        }
        return cloudApi;
    }

    public static void init(AppParams appParams, APICallback callback) {
        SdkConfigProvider.INSTANCE.setConfig(appParams);
        Iap.sAppId = appParams.appId;
        Iap.sCpId = appParams.cpId;
        if (cloud() != null) {
            cloud().initSdk(appParams, null, null, callback);
            return;
        }
        pendingParams = appParams;
        pendingCallback = callback;
        // One connection serves all inits; a repeated init reconnects the same object, whose
        // callbacks read the newest pending values.
        if (connection == null) {
            connection = new FCConnection(new ConnectionCallbacks() {
                @Override
                public void onConnected() {
                    login(pendingParams, pendingCallback);
                }

                @Override
                public void onConnectionFailed(ApiException result) {
                    SDKLog.INSTANCE.e(TAG, "connect failed: " + result);
                    // The service's message is passed on, but under SERVICE_UNAVAILABLE's code
                    // rather than the failure's own.
                    pendingCallback.onFailure(ErrorCode.SERVICE_UNAVAILABLE.getCode(), result.getMessage());
                }
            });
        }
        connection.connect(application);
    }

    /** Signs the account in, keeps its code as the token, then the service's init answers with the login. */
    private static void login(AppParams appParams, APICallback callback) {
        // The login counts only once server_init also succeeds; either failure reaches the game's
        // onFailure with the service's code and message.
        connection.<HonorLoginResultBean>request("login_honor_account", new GetLoginResultBean(appParams.appId), error -> fail(callback, error), account -> {
            // The authorization code is encrypted and saved as the token before server_init is
            // requested.
            SessionStore.instance.saveToken(SecureCipher.instance.encrypt(account.getCode()));
            connection.<MessageStringBean>request("server_init", null, error -> fail(callback, error), login -> {
                callback.onSuccess(login.getMessage());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns Unit so it can serve as a Kotlin lambda result inside request calls.
     */
    private static Unit fail(APICallback callback, ApiException error) {
        callback.onFailure(error.getErrorCode(), error.getMessage());
        return Unit.INSTANCE;
    }

    /** A paid order is noticed to the game-center service, which shows the VIP hint it brought. */
    public static void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq request, IapClient.QuickPayCallback callback) {
        if (cloud() != null) {
            cloud().launchPayFlowWithPrice(activity, request, callback);
            return;
        }
        Iap.getIapClient(activity).launchPayFlow(activity, request, new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                // The game hears of the success first; the service notice follows, and its outcome
                // is ignored.
                callback.onSuccess(result, product);
                // Without a local init there is no connection, so the notice is skipped.
                if (connection != null) {
                    // Objects.toString gives the sandbox flag as text, and null only when the flag
                    // itself is null.
                    connection.<MessageStringBean>request("notice_pay_finish", new NoticePayFinishBean(product.getOrderId(), Objects.toString(product.isSandbox(), null)),
                            error -> Unit.INSTANCE, done -> Unit.INSTANCE);
                }
            }

            @Override
            public void onFail(com.hihonor.iap.framework.data.ApiException exception) {
                callback.onFail(exception);
            }
        });
    }

    public static Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        if (cloud() != null) {
            return cloud().getOwnedPurchases(request);
        }
        return Iap.getIapClient(application).obtainOwnedPurchases(request);
    }

    public static Task<ConsumeResult> consumeProduct(ConsumeReq request) {
        if (cloud() != null) {
            return cloud().consumeProduct(request);
        }
        return Iap.getIapClient(application).consumeProduct(request);
    }

    /** The service's answer to the game's exit (its quit dialog); before init or without the service the game leaves (3). */
    public static void exit(Activity activity, ExitCallback callback) {
        if (connection == null) {
            onExit(callback, 3);
            return;
        }
        // A failed request is treated as no dialog (3); otherwise the service's result, for
        // example 2 to stay, is passed through unchanged.
        connection.<ExitResultBean>request("server_exit", null, error -> onExit(callback, 3), exit -> onExit(callback, exit.getResult()));
    }

    private static Unit onExit(ExitCallback callback, int result) {
        callback.onExit(result);
        return Unit.INSTANCE;
    }
}
