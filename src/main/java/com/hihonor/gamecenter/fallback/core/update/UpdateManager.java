/*
 * Coordinates the self-update and service-APK checks for one UserSession, which supplies the API,
 * storage, dialogs and self-update manager used here. autoUpdateCPSelf checks the network and asks
 * the server through requestSelfUpdate and AppUpdateCallback. It then hands the result to
 * NewVersionHandler, whose dialog answer reaches SelfUpdateDialogListener and may lead back to
 * downloadSelfPackage. checkServiceApk runs its query on MultipleExecutor and reports through an
 * UpdateListener. checkHonorService and openDownloadPage hand off to the session's self-update
 * manager and activity starter.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.SelfUpdateReq;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.update.listener.AppUpdateListener;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.fallback.core.update.listener.UpdateListener;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.download.DownloadObserver;
import app.download.MultipleExecutor;
import app.net.RequestCallback;
import app.task.ContextHolder;
import game.sdk.util.NetworkUtil;
import game.sdk.util.PackageChecker;
import game.sdk.util.SdkEnv;
import app.res.AppResources;
import game.sdk.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateManager {

    @NotNull
    private final UserSession session;

    @NotNull
    private final String logTag = "UpdateModule";

    @NotNull
    private final String gameCenterPackage = "com.hihonor.gamecenter";

    public UpdateManager(@NotNull UserSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * These static accessors let the helper classes in this package read the private session and
     * log tag.
     */
    public static final UserSession getSession(UpdateManager updateManager) {
        return updateManager.session;
    }

    private static final void queryServiceApk(int source, UpdateManager manager, UpdateListener updateListener) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(updateListener, "updateListener");

        // The language is upper-cased with Locale.ROOT, so "en" is sent as "EN" whatever the
        // device locale.
        String language = SdkEnv.INSTANCE.getLanguage();
        String upperCase = language.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        ApkInfoReq apkInfoReq = new ApkInfoReq(source, upperCase);

        manager.session.getApi().fetchApkInfo(apkInfoReq, new RequestCallback<ApkDownloadInfoBean>() {
            @Override
            public void onSuccess(@NotNull ApkDownloadInfoBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                NewApkInfoBean data = t.getData();
                // Success needs a non-empty download URL, and the whole response goes to the
                // listener either way; for example, data whose downloadUrl is "" gives
                // onResult(false, t).
                boolean success = data != null && data.getDownloadUrl() != null && data.getDownloadUrl().length() > 0;
                updateListener.onResult(success, t);
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // The service-not-supported code gets a localized tip; other codes are logged and
                // keep the server message.
                if (code == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
                    Context context = ContextHolder.getInstance().getContext();
                    String string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "gcjoint_sdk_no_service_tips", AppResources.StringIds.noServiceTips));
                    Intrinsics.checkNotNullExpressionValue(string, "it.resources.getString(\n\u2026                        )");
                    updateListener.onError(code, string);
                } else {
                    SDKLog.INSTANCE.e("query service apk failed.");
                    updateListener.onError(code, message);
                }
            }
        });
    }

    public static final String getLogTag(UpdateManager updateManager) {
        return updateManager.logTag;
    }

    @NotNull
    public final String getStoreType() {
        PackageChecker packageChecker = PackageChecker.INSTANCE;
        ContextHolder appContextHolder = ContextHolder.getInstance();
        // The game-center package is checked first, so with both packages installed the result is
        // "1". Only the appmarket package gives "2", and neither gives "3".
        PackageInfo gameCenterInfo = packageChecker.getPackageInfo(appContextHolder.getContext(), gameCenterPackage); // "com.hihonor.gamecenter"
        PackageInfo marketInfo = packageChecker.getPackageInfo(appContextHolder.getContext(), "com.hihonor.appmarket");
        return gameCenterInfo != null ? "1" : marketInfo != null ? "2" : "3";
    }

    @NotNull
    public final String getUpdateChannel(int source, @Nullable String appStoreUpdateDeepLink) {
        // Only source 2 gets a channel. It is "1" when the deep link is non-empty, the self-update
        // manager reports a download in progress and the locale is supported, and "2" otherwise.
        // Any other source gives "".
        return source != 2 ? "" : !(appStoreUpdateDeepLink == null || appStoreUpdateDeepLink.length() == 0) && session.getSelfUpdateManager().isDownloading() && SdkEnv.INSTANCE.isSupportedLocale() ? "1" : "2";
    }

    public void checkServiceApk(int source, @NotNull UpdateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The query starts on MultipleExecutor rather than on the caller's thread.
        MultipleExecutor.INSTANCE.execute(() -> queryServiceApk(source, UpdateManager.this, listener));
    }

    public void requestSelfUpdate(@NotNull PackageInfo appInfo, @NotNull AppUpdateListener listener) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(listener, "listener");

        SelfUpdateReq selfUpdateReq = new SelfUpdateReq();
        String packageName = appInfo.packageName;
        Intrinsics.checkNotNullExpressionValue(packageName, "appInfo.packageName");
        selfUpdateReq.setPackageName(packageName);
        // Only the installed app's package name and versionCode go into the request.
        selfUpdateReq.setVersionCode(appInfo.versionCode);

        UserSession userSession = this.session;
        userSession.getApi().getAppsUpdate(selfUpdateReq, new AppUpdateCallback(listener, this));
    }

    public final void downloadSelfPackage(@NotNull AppInfoBtoBean appInfoBtoBean, @NotNull AutoSelfCheckListener onAutoSelfCheckListener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(onAutoSelfCheckListener, "onAutoSelfCheckListener");

        // onComplete only logs. The listener is told only of a cancel or an error, with the error
        // sent as code 502 and the text "Download error".
        this.session.getSelfUpdateManager().downloadCpSelf(appInfoBtoBean, onAutoSelfCheckListener, new DownloadObserver() {
            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i(getLogTag(UpdateManager.this), "downloadCPSelf onCancel");
                onAutoSelfCheckListener.onCancel();
            }

            @Override
            public void onComplete(@NotNull String filePath) {
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                SDKLog.INSTANCE.i(getLogTag(UpdateManager.this), "downloadCPSelf success");
            }

            @Override
            public void onError() {
                SDKLog.INSTANCE.i(getLogTag(UpdateManager.this), "downloadCPSelf error");
                onAutoSelfCheckListener.onError(502, "Download error");
            }
        });
    }

    public void autoUpdateCPSelf(@NotNull AutoSelfCheckListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onAutoSelfCheckListener");

        System.currentTimeMillis();

        String packageName = session.getPackageName();
        PackageChecker packageChecker = PackageChecker.INSTANCE;
        ContextHolder appContextHolder = ContextHolder.getInstance();

        PackageInfo appInfo = packageChecker.getPackageInfo(appContextHolder.getContext(), packageName);
        // Without package info for the session's package, the method returns without calling the
        // listener.
        if(appInfo == null)return;

        // When offline, the method shows the network-error dialog, reports 404 with a localized
        // hint and closes the float dialog, and no request is sent.
        if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
            SDKLog.INSTANCE.d(logTag, "autoUpdateCPSelf noNetwork");
            UpdateDialogs.showNetworkError(this.session.getSelfUpdateManager());
            Context context = appContextHolder.getContext();
            String string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(appContextHolder.getContext(), "game_sdk_download_apk_net_error_hint", AppResources.StringIds.DOWNLOAD_APK_NET_ERROR_HINT));
            Intrinsics.checkNotNullExpressionValue(string, "AppContextProvider.sAppC\u2026nt)\n                    )");
            listener.onError(404, string);
            this.session.getDialogProxy().dismissFloatDialog();
            return;
        }
        requestSelfUpdate(appInfo, new AppUpdateListener() {
            @Override
            public void onError(int errorCode, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.i(getLogTag(UpdateManager.this), "updateCPSelf onFail message :" + message);
                listener.onError(errorCode, message);
            }

            @Override
            public void onResult(@Nullable AppInfoBtoBean appInfoBtoBean) {

                // A null bean is passed on as well, and NewVersionHandler then reports that there
                // is no new version.
                UpdateManager.getSession(UpdateManager.this).getStorage().getLongAsync("sp_key_force_update_show_time", 0L, new NewVersionHandler(appInfoBtoBean, UpdateManager.this, listener));
            }
        });
    }

    public void checkHonorService(@NotNull UpdateListener onHonorServiceCheckListener) {
        Intrinsics.checkNotNullParameter(onHonorServiceCheckListener, "onHonorServiceCheckListener");
        // The caller's listener is wrapped in a DelegatingCallback before it reaches the
        // self-update manager.
        this.session.getSelfUpdateManager().queryHonorService(new DelegatingCallback(onHonorServiceCheckListener));
    }

    public void openDownloadPage(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // When market jumps are supported, the market detail page for gameCenterPackage opens and
        // url is not used; otherwise url opens in a browser.
        if (SdkEnv.INSTANCE.supportsMarketJump()) {
            UserSession userSession = this.session;
            JumpMarketDetailBean jumpMarketDetailBean = new JumpMarketDetailBean("jump_resource_app_market", gameCenterPackage, false, null);
            userSession.getActivityStarter().jumpToMarket(jumpMarketDetailBean);
            SDKLog.INSTANCE.i(this.logTag, "activity2DownloadGc open  market detail page");
            return;
        }
        UserSession userSession2 = this.session;
        JumpMarketDetailBean jumpMarketDetailBean2 = new JumpMarketDetailBean("jump_resource_open_browser", "com.hihonor.gamecenter", true, url);
        userSession2.getActivityStarter().jumpToMarket(jumpMarketDetailBean2);
        SDKLog.INSTANCE.i(this.logTag, "go2LinkDownload open browser");
    }
}
