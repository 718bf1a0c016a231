/*
 * Process-wide entry point that keeps at most one ExDownloadClient in a static field and forwards
 * calls to it. init must run first. Before it, register, setCallback and handleCommand find no
 * client and do nothing. init builds the client once and binds its service only while it is
 * disconnected. handleCommand turns its boolean into control JSON before delegating.
 */
package app.download;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

import app.download.callback.CallbackRegistrar;
import app.download.callback.DownloadCallback;
import app.download.impl.ExDownloadClient;
import app.download.state.ControlAction;
import app.download.state.DownloadLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ExDownload implements CallbackRegistrar {
    @NotNull
    public static final ExDownload INSTANCE = new ExDownload();
    /**
     * Null until the first init, then shared by every caller through INSTANCE.
     */
    private static ExDownloadClient downloadClient;

    private ExDownload() {
    }

    @Override
    public void register(@NotNull DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ExDownloadClient it = downloadClient;
        if (it != null) {
            it.register(callback);
        }
    }

    @Override
    public void setCallback(@NotNull DownloadCallback callback) {
        ExDownloadClient it = downloadClient;
        if (it != null) {
            it.setCallback(callback);
        }
    }

    @NotNull
    public static /* synthetic */ ExDownload init$default(ExDownload instance, Application application, String externalJson, int i, Object obj) {
        if ((i & 2) != 0) {
            externalJson = "";
        }
        return instance.init(application, externalJson);
    }

    @NotNull
    public final ExDownload init(@NotNull Application application, @NotNull String externalJson) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(externalJson, "externalJson");
        if (downloadClient == null) {
            downloadClient = new ExDownloadClient();
        }
        ExDownloadClient it = downloadClient;
        if (it != null) {
            // A bound client is not rebound, so a later init with a different externalJson is only
            // logged and otherwise ignored.
            if (it.isDisconnected()) {
                it.initService(application, externalJson);
            } else {
                DownloadLogger.INSTANCE.logDebug("ExDownload", "client, init already");
            }
        }
        return this;
    }

    @NotNull
    public static /* synthetic */ CallbackRegistrar handleCommand$default(ExDownload instance, String pkgName, ControlAction command, String reportJson, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            command = ControlAction.AUTO;
        }
        if ((i & 4) != 0) {
            reportJson = "";
        }
        if ((i & 8) != 0) {
            z = false;
        }
        return instance.handleCommand(pkgName, command, reportJson, z);
    }

    @NotNull
    public final CallbackRegistrar handleCommand(@NotNull String pkgName, @NotNull ControlAction command, @NotNull String reportJson, boolean z) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(reportJson, "reportJson");
        // True yields the control JSON {"isShowNotification": true}. False yields an empty string,
        // which the client stores as an empty control entry.
        String str = z ? "{\"isShowNotification\": true}" : "";
        ExDownloadClient it = downloadClient;
        if (it != null) {
            it.handleCommand(pkgName, command, str, reportJson);
        }
        return this;
    }
}
