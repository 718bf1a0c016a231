/*
 * Handles the user's answer in the update dialog that NewVersionHandler shows. Each confirm or
 * cancel is reported to the session's EventReporter with the store type from
 * UpdateManager.getStoreType and the bean's force flag. A confirm then routes by selectId to a
 * direct download, a retry dialog or the store dialog, while a cancel only notifies the listener.
 */
package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import app.report.EventReporter;

public final class SelfUpdateDialogListener implements ActionListener {

    final UpdateManager manager;
    final AppInfoBtoBean bean;
    final AutoSelfCheckListener listener;

    SelfUpdateDialogListener(UpdateManager manager, AppInfoBtoBean bean, AutoSelfCheckListener listener) {
        this.manager = manager;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onAction(int selectId) {
        SDKLog.INSTANCE.i(UpdateManager.getLogTag(manager), "showCPSelfDialog confirm");
        EventReporter eventReporter = UpdateManager.getSession(manager).getReporter();
        String storeType = manager.getStoreType();
        // The first field is "1" for a confirm here and "2" for a cancel in onCancel. The channel
        // is empty unless selectId is 2.
        eventReporter.reportDownloadClick("1", "2", storeType, bean.getForceUpdate(), manager.getUpdateChannel(selectId, bean.getAppStoreUpdateDeepLink()));
        // The click is reported even when the session has finished; only the follow-up action is
        // skipped.
        if (UpdateManager.getSession(manager).isFinished()) {
            return;
        }
        // A selectId other than 0, 1 or 2 reports the click and does nothing else.
        if (selectId == 0) {
            SDKLog.INSTANCE.e(UpdateManager.getLogTag(manager), "check gameCenter or Market not exist");
            manager.downloadSelfPackage(bean, listener);
        } else if (selectId == 1) {
            UpdateDialogs.showUpdateRetry(UpdateManager.getSession(manager).getSelfUpdateManager(), listener, 1, null);
        } else if (selectId == 2) {
            UpdateManager.getSession(manager).getSelfUpdateManager().showSelfUpdateDialog(listener, 2, bean.getAppStoreUpdateDeepLink());
        }
    }

    @Override
    public void onCancel() {
        SDKLog.INSTANCE.i(UpdateManager.getLogTag(manager), "showCPSelfDialog onCancel");
        // The $default overload with mask 16 leaves the fifth argument, the channel, at its
        // default value.
        EventReporter.reportDownloadClick$default(UpdateManager.getSession(manager).getReporter(), "2", "2", manager.getStoreType(), bean.getForceUpdate(), null, 16, null);
        listener.onCancel();
    }
}
