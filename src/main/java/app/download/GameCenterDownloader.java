/*
 * Checks whether the package in GAME_CENTER_PACKAGE is installed and has at least
 * MIN_VERSION_CODE, builds a download task for a package name through s_c_620hnr, and starts a
 * download through ExDownload whose callbacks only log. Each method reads its Context or
 * PackageManager from ContextHolder, which must already hold a context. The s_c_gcgchn callbacks
 * it implements only write the package name to SDKLog.
 */
package app.download;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.dlinstall.s_c_620hnr;
import com.hihonor.dlinstall.s_c_gc52;
import com.hihonor.dlinstall.s_c_gcgchn;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.task.ContextHolder;
import app.download.callback.DownloadCallback;
import app.download.state.ControlAction;
import app.download.state.DownloadStatus;
import app.download.transfer.TransferInfo;

public final class GameCenterDownloader implements s_c_gcgchn {
    @NotNull
    private static final String TAG = "DownloadByGcOrMarket";
    @NotNull
    private static final String GAME_CENTER_PACKAGE = "com.hihonor.gamecenter";
    private static final int MIN_VERSION_CODE = 160007100;
    
    @NotNull
    public static final GameCenterDownloader INSTANCE = new GameCenterDownloader();

    private GameCenterDownloader() {}

    @NotNull
    private String getVersionCode(@NotNull String packageName) {
        PackageManager packageManager = ContextHolder.getInstance().getContext().getPackageManager();
        String versionCode = "";
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
            } catch (RuntimeException | PackageManager.NameNotFoundException e2) {
                SDKLog.INSTANCE.e(TAG, "Failed to get Package managers Package Info");
            }
        }
        return versionCode;
    }

    /**
     * The string is either empty or comes from an int, so parseInt does not fail here, and a
     * missing package yields 0.
     */
    private int getVersionNumber(@NotNull String packageName) {
        String versionCode = getVersionCode(packageName);
        if (TextUtils.isEmpty(versionCode)) {
            return 0;
        }
        return Integer.parseInt(versionCode);
    }

    /**
     * Uppercasing with Locale.ROOT keeps the result independent of the device language. The brand
     * must equal one of two fixed names exactly.
     */
    private boolean isHonorDevice() {
        String str = Build.BRAND;
        Locale locale = Locale.ROOT;
        String upperBrand = str.toUpperCase(locale);
        return TextUtils.equals("HONOR", upperBrand) || TextUtils.equals("RONGYAO", upperBrand);
    }

    /**
     * Only NameNotFoundException becomes false; unlike in getVersionCode, other exceptions reach
     * the caller.
     */
    private boolean isPackageInstalled(@NotNull String packageName) {
        try {
            PackageManager packageManager = ContextHolder.getInstance().getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Nullable
    public final s_c_gc52 getDownloadTask(@NotNull String pkgName) {
        // An empty name returns null without calling the builder chain.
        if (pkgName.length() == 0) {
            return null;
        }
        return s_c_620hnr.a.a(ContextHolder.getInstance().getContext(), pkgName).a(true).a();
    }

    public final void startDownload(@NotNull String pkgName) {
        // The context is cast to Application, so ContextHolder must hold the application context
        // or this throws ClassCastException. Mask 2 leaves the null argument of init to its
        // default, and mask 4 does the same for the null after ControlAction.CONTINUE.
        ExDownload.handleCommand$default(ExDownload.init$default(ExDownload.INSTANCE, (Application) ContextHolder.getInstance().getContext(), null, 2, null), pkgName, ControlAction.CONTINUE, null, true, 4, null).setCallback(new DownloadCallback() {
            @Override
            public void onFail(@Nullable String pkgName, int errorCode) {
                SDKLog.INSTANCE.e("pkgName->" + pkgName + ",errorCode -> " + errorCode);
            }

            @Override
            public void onTransferInfo(@NotNull TransferInfo downloadInfoBean) {
                SDKLog log = SDKLog.INSTANCE;
                log.e("onPublish progress -> " + downloadInfoBean.getProgress() + ", downloadstate:" + downloadInfoBean.getState());
                // Reaching the INSTALLING status is only logged; nothing else reacts to it.
                if (downloadInfoBean.getState() == DownloadStatus.INSTALLING.getStatus()) {
                    log.e("finish download, destroy floating layer.");
                }
            }
        });
    }

    public final boolean isGameCenterInstalled() {
        return isPackageInstalled(GAME_CENTER_PACKAGE);
    }

    /**
     * For example, a version code equal to 160007100 passes because the test is >=, while a
     * missing package gives 0 and fails.
     */
    public final boolean isGameCenterUpToDate() {
        return getVersionNumber(GAME_CENTER_PACKAGE) >= MIN_VERSION_CODE;
    }

    /**
     * Each override below only logs the package name at info level; ids, error codes, messages and
     * progress values are ignored.
     */
    @Override
    public void onDownloadFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        SDKLog.INSTANCE.i(TAG, "onDownloadFail -> " + pkgName);
    }

    @Override
    public void onDownloadPause(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onDownloadPause -> " + pkgName);
    }

    @Override
    public void onDownloadProgress(int id, @NotNull String pkgName, long downloaded, long total, float speed) {
        SDKLog.INSTANCE.i(TAG, "onDownloadProgress -> " + pkgName);
    }

    @Override
    public void onDownloadStart(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onDownloadStart -> " + pkgName);
    }

    @Override
    public void onDownloadSuccess(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onDownloadSuccess -> " + pkgName);
    }

    @Override
    public void onDownloadWaiting(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onDownloadWaiting -> " + pkgName);
    }

    @Override
    public void onInstallFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        SDKLog.INSTANCE.i(TAG, "onInstallFail -> " + pkgName);
    }

    @Override
    public void onInstallStart(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onInstallStart -> " + pkgName);
    }

    @Override
    public void onInstallSuccess(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i(TAG, "onInstallSuccess -> " + pkgName);
    }

    @Override
    public void onServiceShutdown() {
        SDKLog.INSTANCE.i(TAG, "onServiceShutdown");
    }
}
