/*
 * Static helpers that keep no state of their own: each takes the SelfUpdateManager and reaches the
 * dialog proxy, activity starter and update manager through its session. Outcomes go back through
 * the AutoSelfCheckListener passed in. Closing the tip reports a cancel, and a failed game-center
 * package query reports its error. A successful query opens the download page and makes no
 * listener call. showUpdateRetry forwards to showSelfUpdateDialog, which can lead back here into
 * showDownloadGameCenterTip.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Intent;
import android.provider.Settings;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SettingListener;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.fallback.core.update.listener.UpdateListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

/** The update flow's dialogs beside the update dialog itself, shown through the session's DialogProxy. */
final class UpdateDialogs {
    private UpdateDialogs() {
    }

    /** The game-center choice of the update dialog (see SelfUpdateManager.showSelfUpdateDialog). */
    static void showUpdateRetry(SelfUpdateManager manager, AutoSelfCheckListener listener, int source, @Nullable String deepLink) {
        // Arguments pass through unchanged: source 2 goes to the app market, and any other value
        // takes the game-center path.
        manager.showSelfUpdateDialog(listener, source, deepLink);
    }

    /** No network: the network prompt, whose button opens the network settings. */
    static void showNetworkError(SelfUpdateManager manager) {
        manager.session.getDialogProxy().showPromptDialog(new SettingListener() {
            @Override
            public void onGoSetting() {
                manager.session.getDialogProxy().dismissPromptDialog();
                manager.session.getActivityStarter().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }

            // Left empty, so closing the prompt without the button ends this step with no callback
            // to anyone.
            @Override
            public void onDismiss() {
            }
        });
    }

    /** The game center is too old for its download service: its download page is offered. */
    static void showDownloadGameCenterTip(SelfUpdateManager manager, AutoSelfCheckListener listener) {
        manager.session.getDialogProxy().showDownloadGcTipDialog(new DialogActionListener() {
            @Override
            public void onConfirm(@NotNull CommonDialog dialog) {
                dialog.dismiss();
                // SOURCE_GAME_CENTER asks the server for the game center app's package, not the
                // account service package.
                manager.session.getUpdateManager().checkServiceApk(SelfUpdateManager.SOURCE_GAME_CENTER, new UpdateListener() {
                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onResult(boolean hasDownloadUrl, @Nullable ApkDownloadInfoBean bean) {
                        // bean is read only when hasDownloadUrl is true, so a null bean without a
                        // URL is never dereferenced; in that case an empty string is passed.
                        manager.session.getUpdateManager().openDownloadPage(hasDownloadUrl ? bean.getData().getDownloadUrl() : "");
                    }

                    @Override
                    public void onError(int errorCode, @NotNull String message) {
                        listener.onError(errorCode, message);
                    }
                });
            }

            @Override
            public void onClose() {
                // Closing the tip without confirming reaches the caller as a cancel.
                listener.onCancel();
            }
        }, shown -> Unit.INSTANCE);
    }
}
