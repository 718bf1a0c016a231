/*
 * Receives the time stored under sp_key_force_update_show_time, which
 * UpdateManager.autoUpdateCPSelf reads asynchronously, and decides whether to show the update
 * dialog for the bean returned by the update check.
 */
package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import game.sdk.util.CheckDayUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NewVersionHandler extends Lambda implements Function1 {

    final AppInfoBtoBean appInfoBtoBean;
    final UpdateManager manager;
    final AutoSelfCheckListener listener;

    NewVersionHandler(AppInfoBtoBean bean, UpdateManager manager, AutoSelfCheckListener listener) {
        super(1);
        this.appInfoBtoBean = bean;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object value) {
        // The generic Function1 entry point unboxes the stored number and delegates to the long
        // overload.
        invoke(((Number) value).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(long l) {
        // A forced update always shows the dialog. Otherwise the stored time must lie on another
        // day than today.
        if (appInfoBtoBean != null && (appInfoBtoBean.getForceUpdate() || CheckDayUtil.INSTANCE.daysSince(l) != 0)) {
            SDKLog.INSTANCE.i(UpdateManager.getLogTag(manager), "updateCPSelf have NewVersion");
            appInfoBtoBean.getForceUpdate();
            if (!appInfoBtoBean.getForceUpdate()) {
                // Only non-forced prompts record the time, so a forced update is shown again
                // whatever the stored value.
                UpdateManager.getSession(manager).getStorage().putLong("sp_key_force_update_show_time", System.currentTimeMillis());
            }
            // If the session has already finished, no dialog is shown and the listener is not
            // called.
            if (UpdateManager.getSession(manager).isFinished()) {
                return;
            }
            // SelfUpdateDialogListener takes over from here and carries the listener through to
            // the user's choice.
            UpdateManager.getSession(manager).getDialogProxy().showForceUpdateDialog(appInfoBtoBean, new SelfUpdateDialogListener(manager, appInfoBtoBean, listener));
        } else {
            listener.onResult(false);
            SDKLog.INSTANCE.i(UpdateManager.getLogTag(manager), "updateCPSelf haveNot NewVersion");
        }
    }
}
