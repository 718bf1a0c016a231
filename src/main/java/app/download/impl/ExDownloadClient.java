/*
 * Binds to a remote download-install service through a content provider call and turns package
 * commands into requests on it. initService must run before the other calls: it stores the
 * Application, fetches the binder, registers one RemoteTransferCallback stub and routes the stub's
 * events to the general callback. handleCommand remembers the package, resolves AUTO against the
 * current transfer state, wraps the JSON extras into a DownloadRequestBean and calls start, pause
 * or stop. When the binder dies, service is cleared and initService runs again. While service is
 * null, commands are logged and dropped and lookups return null.
 */
package app.download.impl;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.game.sdk.data.model.DownloadRequestBean;
import app.download.transfer.TransferInfo;
import app.download.callback.CallbackRegistrar;
import app.download.callback.DownloadCallback;
import app.download.callback.RemoteTransferCallback;
import app.download.state.ControlAction;
import app.download.state.DownloadLogger;
import app.download.state.DownloadStatus;
import app.game.sdk.download.state.HandSecretHelper;
import app.download.state.StatusChecker;
import remote.service.download.aidl.DownloadInstallService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ExDownloadClient implements CallbackRegistrar {

    /**
     * Set by initService. createRequest and launchGcDeeplink read it, so they need a prior
     * initService.
     */
    private Application context;
    private DownloadInstallService service;
    /**
     * Package of the latest handleCommand call, starting empty. register files callbacks under it,
     * and launchGcDeeplink puts it in the URI.
     */
    private String pkgName = "";
    /**
     * Holds the per-package callbacks added by register and the forwarder set in initService. It
     * stays null until initService reaches that step.
     */
    private RemoteTransferCallback callbackStub;

    /**
     * The forwarder reads this at each event, so replacing it takes effect without rebinding.
     */
    private DownloadCallback callback;

    /**
     * Each request carries the target package, this app's own package and the external flag. It
     * reads context, so it needs a prior initService.
     */
    private final DownloadRequestBean createRequest(String pkgName) {
        DownloadRequestBean request = new DownloadRequestBean(null, 0, false, null, null, null,
            63, null);
        request.setPackageName(pkgName);
        request.setCallerPackage(context.getPackageName().toString());
        request.setExternal(true);
        return request;
    }

    /**
     * Opens the deeplink with pkgName as both apkname and thirdsourceid, in a new activity with
     * the two added flags. Any failure, such as no activity for the URI, is caught and logged
     * instead of thrown.
     */
    private final void launchGcDeeplink() {
        Throwable failure = null;
        try {
            String url = String
                .format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1",
                    new Object[]{pkgName, pkgName});
            Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
            // strip the padding the width specifiers may add
            String uri = StringsKt.replace(url, " ", "", false);
            DownloadLogger.INSTANCE.logError("ExDownloadClient", "deeplinkGC uri=" + uri);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            failure = throwable;
        }
        if (failure != null) {
            DownloadLogger.INSTANCE.logError("ExDownloadClient", "deeplinkGC onFailure:" + failure);
        }
    }

    @Override
    public void register(@NotNull DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Before initService creates the stub, the callback is dropped. It is keyed by the last
        // handled package, not by a parameter.
        if (callbackStub != null) {
            callbackStub.putCallback(pkgName, callback);
        }
    }

    @Override
    public void setCallback(@NotNull DownloadCallback callback) {
        // The general callback: every transfer and every failure of this client.
        this.callback = callback;
    }

    @NotNull
    public CallbackRegistrar handleCommand(@NotNull String pkgName, @NotNull ControlAction command,
                                           @NotNull String controlJson, @NotNull String reportJson) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(controlJson, "controlJson");
        Intrinsics.checkNotNullParameter(reportJson, "reportJson");

        DownloadLogger.INSTANCE.logDebug("ExDownloadClient", "handDownload: " + pkgName + " ,command: " + command);

        // Stored before the service check, so register and the deeplink use this package even when
        // no command is sent.
        this.pkgName = pkgName;

        if (service == null) {
            DownloadLogger.INSTANCE.logError("ExDownloadClient", "binder is died");
            return this;
        }

        ControlAction controlAction;
        // AUTO toggles the transfer. No known transfer means it starts, a stopped transfer
        // continues, and a waiting, started or downloading one pauses. Any other state stays AUTO,
        // which starts like CONTINUE.
        if (command == ControlAction.AUTO) {
            final TransferInfo downloadInfo = findDownloadInfo(pkgName);

            controlAction = ControlAction.AUTO;

            if (downloadInfo != null) {
                if (StatusChecker.isStopStatus(downloadInfo.getState()))
                    controlAction = ControlAction.CONTINUE;

                int state = downloadInfo.getState();
                // Checked after isStopStatus, so a state that matches both tests ends as PAUSE.
                if (state != DownloadStatus.WAITING.getStatus()
                    && state != DownloadStatus.START.getStatus()
                    && state != DownloadStatus.DOWNLOADING.getStatus()) {
                } else
                    controlAction = ControlAction.PAUSE;

            } else {
                controlAction = ControlAction.CONTINUE;
            }
        } else {
            controlAction = command;
        }

        final DownloadRequestBean newRequest = createRequest(pkgName);

        Object result;
        Throwable failure = null;
        try {
            JSONObject obj = new JSONObject();
            // Empty strings stay as empty JSON strings. Non-empty ones must parse as objects;
            // otherwise a JSONException skips the command and is logged. With neither JSON set,
            // the extra is {"controlJson":"","reportJson":""}.
            obj.put("controlJson", controlJson.length() > 0 ? new JSONObject(controlJson) : "");
            obj.put("reportJson", reportJson.length() > 0 ? new JSONObject(reportJson) : "");
            newRequest.setExtraJson(obj.toString());

            switch (controlAction) {
                case AUTO:
                case CONTINUE:
                    // service is read again because the death recipient can null it after the
                    // check at the top.
                    if (service != null) {
                        service.startDownload(newRequest);
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                    break;
                case PAUSE:
                    if (service != null) {
                        service.pauseDownload(newRequest);
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                    break;
                case STOP:
                    if (service != null) {
                        service.stopDownload(newRequest);
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable throwable) {
            failure = throwable;
        }
        if (failure != null) {
            DownloadLogger.INSTANCE.logError("ExDownloadClient", "externalJson onFailure: " + failure);
        }
        return this;
    }

    @Nullable
    public TransferInfo findDownloadInfo(@NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        try {
            if (service != null) {
                return service.getDownloadInfo(this.createRequest(pkgName));
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            Throwable failure = throwable;
            if (failure == null) {
                return null;
            } else {
                DownloadLogger.INSTANCE.logError("ExDownloadClient", "findDownloadInfo Exception: " + failure);
                return null;
            }

        }
    }

    public final boolean isDisconnected() {
        return service == null;
    }

    public final void initService(@NotNull Application mContext, @NotNull String externalJson) {
        Throwable failure = null;
        Intrinsics.checkNotNullParameter(mContext, "context");
        Intrinsics.checkNotNullParameter(externalJson, "externalJson");
        DownloadLogger.INSTANCE.logDebug("ExDownloadClient", "init");
        try {
            // Stored first, so the death recipient and the deeplink have it even if a later step
            // fails.
            context = mContext;

            Bundle bundle = new Bundle();
            String externalHandSecret = HandSecretHelper.INSTANCE.createSecret("gamecenterexdownload", context);
            bundle.putString("externalHandSecret", externalHandSecret);
            bundle.putString("externalId", mContext.getPackageName());
            bundle.putString("externalJson", externalJson);
            // The request bundle carries the secret from HandSecretHelper, this app's package and
            // externalJson. The reply Bundle should carry the service binder.
            Bundle reply = mContext.getContentResolver()
                .call(Uri.parse("content://com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider"),
                    "get_gcdownloadinstallservice_binder",
                    null, bundle);
            // Without a reply or a binder, service stays null, so isDisconnected stays true and a
            // later init tries again.
            if (reply == null) {
                DownloadLogger.INSTANCE.logError("ExDownloadClient", "Service Manager is null [Bundle]." );
                return;
            }

            IBinder binder = reply.getBinder("gcdownloadinstallservice_binder");
            if (binder == null) {
                DownloadLogger.INSTANCE.logError( "ExDownloadClient", "Service Manager is null [getBinder]." );
                return;
            }
            // Registered before service is assigned. If the binder is already dead, linkToDeath
            // throws, the catch logs it and service stays null.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public final void binderDied() {
                    DownloadLogger.INSTANCE.logError("ExDownloadClient", "ensureIServiceManager binderDied");
                    service = null;
                    // Rebinds with the stored context and the externalJson of the original call.
                    // Each successful rebind registers the stub again and replaces its forwarder.
                    initService(context, externalJson);
                }
            }, 0);
            // The callback stub is registered with the service under this app's package name. A
            // rebind after binder death keeps the stub, and with it the package registrations.
            service = DownloadInstallService.Stub.asInterface(binder);
            if (callbackStub == null) {
                callbackStub = new RemoteTransferCallback();
            }
            if (service != null) {
                DownloadInstallService remoteService = service;
                if (remoteService != null) {
                    remoteService.registerCallback(context.getPackageName(), callbackStub);
                }
            }
            if (callbackStub != null) {
                RemoteTransferCallback gCTransferCallback = callbackStub;
                if (gCTransferCallback != null) {
                    gCTransferCallback.setCallback(new DownloadCallback() {
                        @Override
                        public void onFail(@Nullable String pkgName, int errorCode) {
                            DownloadCallback downloadCallback = callback;
                            if (downloadCallback != null) {
                                downloadCallback.onFail(pkgName, errorCode);
                            }
                            // After the general callback runs, error 3001 also opens the deeplink.
                            // The deeplink uses the pkgName field from the latest command, not
                            // this method's pkgName argument.
                            if (errorCode == 3001) {
                                launchGcDeeplink();
                            }
                        }

                        @Override
                        public void onTransferInfo(@NotNull TransferInfo downloadInfoBean) {
                            Intrinsics.checkNotNullParameter(downloadInfoBean, "downloadInfoBean");
                            DownloadCallback downloadCallback = callback;
                            if (downloadCallback != null) {
                                downloadCallback.onTransferInfo(downloadInfoBean);
                            }
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            // Any failure while binding, including exceptions from the remote calls, is only
            // logged. Fields set before the failure keep their values.
            failure = throwable;
        }
        if (failure != null) {
            DownloadLogger.INSTANCE.logError("ExDownloadClient", "IBinder Exception:" + failure);
        }
    }
}
