package com.hihonor.gamecenter.fallback.core.update;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.dialog.business.ProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.fallback.core.update.listener.UpdateListener;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.proxy.DialogProxy;
import app.download.DownloadManager;
import app.download.DownloadObserver;
import app.download.DownloadRequest;
import app.download.GameCenterDownloader;
import app.task.ContextHolder;
import game.sdk.util.PackageChecker;
import sdk.joint.core.ui.kit.install.InstallUtil;

import com.hihonor.gamesdk.okdownload.e;

/**
 * The downloads and installs of one session's update flow: the game's new package (progress
 * dialog, then the system installer), the account service package (forced install or update
 * dialog, download, InstallHonorIdActivity, a retry dialog on an install error), and the stores
 * the update dialog may send the user to.
 */
public final class SelfUpdateManager {
    static final String SERVICE_PACKAGE = "com.hihonor.id";
    /** ApkInfoReq sources: the account service package, the game center app. */
    static final int SOURCE_SERVICE = 1;
    static final int SOURCE_GAME_CENTER = 2;
    private static final String TAG = "SelfUpdateManager";

    final UserSession session;
    private volatile boolean downloading;

    public SelfUpdateManager(@NotNull UserSession session) {
        this.session = session;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** The init flow's step after sign-in: the service package is checked, then the game's own update. */
    public void checkAfterSignIn() {
        ResultLog log = new ResultLog();
        session.getUpdateManager().checkHonorService(log);
        session.getUpdateManager().autoUpdateCPSelf(log);
    }

    /** Downloads the game's new package with the progress dialog, then hands it to the system installer. */
    public void downloadCpSelf(@NotNull AppInfoBtoBean bean, @NotNull AutoSelfCheckListener listener, @NotNull DownloadObserver callback) {
        download(bean.getApkUrl(), "self_update", bean.getForceUpdate(), false, new DownloadObserver() {
            @Override
            public void onComplete(@NotNull String filePath) {
                callback.onComplete(filePath);
                Activity activity = session.getActivity();
                if (activity == null || !InstallUtil.INSTANCE.install(activity, filePath, false, Reporter.INSTANCE)) {
                    listener.onError(502, "Install error");
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * The account service package: when the server offers a newer one than the installed, the
     * forced dialog asks to install (or update) it; the result is true once it is installed.
     */
    public void queryHonorService(@NotNull UpdateListener listener) {
        session.getUpdateManager().checkServiceApk(SOURCE_SERVICE, new UpdateListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onResult(boolean hasDownloadUrl, @Nullable ApkDownloadInfoBean bean) {
                PackageInfo installed = PackageChecker.INSTANCE.getPackageInfo(ContextHolder.getInstance().getContext(), SERVICE_PACKAGE);
                session.getStorage().putBoolean("sp_key_is_exist_honor_service", installed != null);
                if (!hasDownloadUrl || installed != null && installed.getLongVersionCode() >= bean.getData().getVersionCode()) {
                    listener.onResult(installed != null, bean);
                    return;
                }
                session.getDialogProxy().showForcedUpdateDialog(true, dialog -> {
                    dialog.dismiss();
                    downloadService(bean, listener);
                });
            }

            @Override
            public void onError(int errorCode, @NotNull String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    private void downloadService(ApkDownloadInfoBean bean, UpdateListener listener) {
        download(bean.getData().getDownloadUrl(), "honor_service", true, true, new DownloadObserver() {
            @Override
            public void onComplete(@NotNull String filePath) {
                installService(filePath, bean, listener);
            }

            @Override
            public void onError() {
                listener.onError(502, "Download error");
            }
        });
    }

    private void installService(String filePath, ApkDownloadInfoBean bean, UpdateListener listener) {
        Activity activity = session.getActivity();
        if (activity == null) {
            listener.onError(502, "Install error");
            return;
        }
        InstallHonorIdActivity.launcher.start(bean.getData().getVersionCode(), activity, filePath, true, "install_" + System.nanoTime(), new CallbackListener() {
            @Override
            public void onInstalled() {
                listener.onResult(true, bean);
            }

            @Override
            public void onNotInstalled() {
                onFailure();
            }

            @Override
            public void onFailure() {
                session.getDialogProxy().showInstallErrorDialog(new DialogActionListener() {
                    @Override
                    public void onConfirm(@NotNull CommonDialog dialog) {
                        dialog.dismiss();
                        installService(filePath, bean, listener);
                    }

                    @Override
                    public void onClose() {
                        listener.onCancel();
                    }
                });
            }
        });
    }

    /**
     * The user picked a store in the update dialog: 1 the game center (its download service
     * updates the game; a game center too old for it gets the download-game-center tip), 2 the
     * app market (the server's deep link, else the game's detail page).
     */
    public void showSelfUpdateDialog(@NotNull AutoSelfCheckListener listener, int source, @Nullable String deepLink) {
        if (source == 2) {
            session.getActivityStarter().jumpToMarket(new JumpMarketDetailBean("jump_resource_app_market", session.getPackageName(), false, deepLink));
        } else if (GameCenterDownloader.INSTANCE.isGameCenterUpToDate()) {
            GameCenterDownloader.INSTANCE.startDownload(session.getPackageName());
        } else {
            UpdateDialogs.showDownloadGameCenterTip(this, listener);
        }
    }

    /** One download with the progress dialog; its cancel button drops the download's outcome. */
    private void download(String url, String tag, boolean hideCancel, boolean showTitle, DownloadObserver observer) {
        DialogProxy proxy = session.getDialogProxy();
        boolean[] cancelled = {false};
        downloading = true;
        proxy.showProgressDialog(hideCancel, showTitle, new DialogActionListener() {
            @Override
            public void onConfirm(@NotNull CommonDialog dialog) {
            }

            @Override
            public void onClose() {
                cancelled[0] = true;
                downloading = false;
                proxy.dismissProgressDialog();
                observer.onCancel();
            }
        });
        DownloadManager.getInstance().download(new DownloadObserver() {
            @Override
            public void onProgress(@NotNull e task, int progress) {
                ProgressDialog dialog = proxy.findProgressDialog();
                if (!cancelled[0] && dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onComplete(@NotNull String filePath) {
                if (!cancelled[0]) {
                    downloading = false;
                    proxy.dismissProgressDialog();
                    observer.onComplete(filePath);
                }
            }

            @Override
            public void onError() {
                if (!cancelled[0]) {
                    downloading = false;
                    proxy.dismissProgressDialog();
                    observer.onError();
                }
            }
        }, new DownloadRequest(url, tag));
    }

    /** The init flow goes on without waiting: the outcomes are logged. */
    private static final class ResultLog implements AutoSelfCheckListener, UpdateListener {
        @Override
        public void onResult(boolean hasNewVersion) {
            SDKLog.INSTANCE.i(TAG, "self update offered: " + hasNewVersion);
        }

        @Override
        public void onResult(boolean success, @Nullable ApkDownloadInfoBean status) {
            SDKLog.INSTANCE.i(TAG, "service package installed: " + success);
        }

        @Override
        public void onError(int errorCode, @NotNull String message) {
            SDKLog.INSTANCE.e(TAG, "update check failed: " + errorCode + " " + message);
        }

        @Override
        public void onCancel() {
            SDKLog.INSTANCE.i(TAG, "update cancelled");
        }
    }
}
