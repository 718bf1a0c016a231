/*
 * Keeps track of the SDK dialogs shown for one UserSession. Each kind of dialog has its own field
 * holding its builder, so a later call can replace, update or dismiss it. Most show methods follow
 * the same steps: dismiss the builder held for that kind, create a new one, store it, then call
 * show, so each field tracks at most one dialog at a time. Several show methods hand their UI work
 * to MultipleExecutor.runOnMainThread, and many report events through the session's reporter.
 * Later calls such as dispatchUnionDialog, updateSubmitDialogContent and findProgressDialog act
 * only while the matching field holds a builder.
 */
package app.dialog.proxy;

import android.annotation.SuppressLint;

import app.task.ContextHolder;
import app.report.EventReporter;
import app.sign.query.SignFlowCallback;
import app.sign.query.SignStatusCallback;
import app.download.MultipleExecutor;
import app.res.AppResources;
import game.sdk.util.ResourceHelper;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.business.AbnormityDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ChangeAccountDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyAgreementDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ConfirmLoginDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CouponDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.LoginLoadingDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.PermissionDescDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.QuitGameDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameAuthDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameNotificationDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.SessionFloatHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SettingListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SubmitCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogProxy {
    /**
     * Log tag for SDKLog. The static UI helpers read it through proxy.tag, and getTag exposes it
     * to callers outside the instance.
     */
    private final String tag = "DialogProxy";
    /**
     * Session fixed at construction. Every dialog built here is created and shown on it, except in
     * showSessionDialog, showFloatDialogOnSession and showFloatDialog, which use the session
     * passed to them.
     */
    private final UserSession session;
    /**
     * Set by showExitDialog and dropped only by clearExitDialog. Nothing in this class dismisses
     * the exit dialog.
     */
    private BaseDialogBuilder<QuitGameDialog> exitDialog;
    /**
     * Holds a dialog only between showLoginLoadingDialog and dismissLoginLoadingDialog.
     * dispatchUnionDialog decides between dispatching and onNoDialog by whether this is null.
     */
    private LoginLoadingDialog loginLoadingDialog;
    private BaseDialogBuilder<ConfirmLoginDialog> messageConfirmDialog;
    private BaseDialogBuilder<AppUpdateDialog> forceUpdateDialog;
    /**
     * Kept apart from forceUpdateDialog. This field holds the CommonDialog that ForcedUpdateAction
     * builds after the storage lookup, while forceUpdateDialog holds the AppUpdateDialog that
     * carries version details.
     */
    private BaseDialogBuilder<CommonDialog> forcedUpdateDialog;
    private BaseDialogBuilder<AbnormityDialog> updateTipDialog;
    /**
     * Despite the naming, promptDialog holds a NetworkErrorDialog built with a SettingListener,
     * while networkErrorDialog below holds a CommonDialog built with a DialogActionListener.
     */
    private BaseDialogBuilder<NetworkErrorDialog> promptDialog;
    private BaseDialogBuilder<ProgressDialog> progressDialog;
    private BaseDialogBuilder<RealNameAuthDialog> submitDialog;
    private BaseDialogBuilder<PermissionDescDialog> refreshDialog;
    private BaseDialogBuilder<CnPrivacyAgreementDialog> privacyAgreementDialog;
    private BaseDialogBuilder<CnPrivacyUpdateDialog> privacyUpdateDialog;
    private BaseDialogBuilder<RealNameNotificationDialog> privacyConfirmDialog;
    private BaseDialogBuilder<CommonDialog> retryDialog;
    private BaseDialogBuilder<ChangeAccountDialog> sessionDialog;
    /**
     * Typed with Object because it stores whatever SessionFloatHelper.show returns. Only dismiss
     * is ever called on it here.
     */
    private BaseDialogBuilder<Object> floatDialog;
    private BaseDialogBuilder<CommonDialog> networkErrorDialog;
    private BaseDialogBuilder<CommonDialog> downloadGcTipDialog;
    private BaseDialogBuilder<CommonDialog> refundNoticeDialog;
    /**
     * timeExpiredDialog and addictionDialog are assigned by their show methods and set back to
     * null only by dismissAll.
     */
    private BaseDialogBuilder<CommonDialog> timeExpiredDialog;
    private BaseDialogBuilder<CommonDialog> addictionDialog;
    private BaseDialogBuilder<CouponDialog> activityListDialog;

    public DialogProxy(@NotNull UserSession session) {
        // Intrinsics.checkNotNullParameter throws at once with the parameter name when given null.
        // The same check guards every public entry point below.
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    // Static accessors used by the callback classes.
    public static final String getTag(DialogProxy proxy) {
        return proxy.tag;
    }

    public static final UserSession getSession(DialogProxy proxy) {
        return proxy.session;
    }

    public static final BaseDialogBuilder getForcedUpdateDialog(DialogProxy proxy) {
        return proxy.forcedUpdateDialog;
    }

    public static final BaseDialogBuilder getForceUpdateDialog(DialogProxy proxy) {
        return proxy.forceUpdateDialog;
    }

    /**
     * ForcedUpdateAction uses this to store its dialog, because that dialog is built inside the
     * storage callback rather than in showForcedUpdateDialog itself.
     */
    public static final void setForcedUpdateDialog(DialogProxy proxy, BaseDialogBuilder dialog) {
        proxy.forcedUpdateDialog = dialog;
    }

    public static final BaseDialogBuilder getProgressDialog(DialogProxy proxy) {
        return proxy.progressDialog;
    }

    public final void showExitDialog(@NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // A new builder is made on every call. Any exit builder held before is replaced without
        // being dismissed.
        BaseDialogBuilder<QuitGameDialog> generateExitDialog = new QuitGameDialog.Builder(session, exitCallback);
        this.exitDialog = generateExitDialog;
        if (generateExitDialog != null) {
            generateExitDialog.show(session);
        }
    }


    /**
     * Only drops the reference; the dialog itself is not dismissed.
     */
    public final void clearExitDialog() {
        this.exitDialog =null;
    }

    @Nullable
    public final BaseDialogBuilder<QuitGameDialog> getExitDialog() {
        return exitDialog;
    }
    public final void showLoginLoadingDialog() {
        // Guards against stacking loading dialogs. If the held one is still showing, the call logs
        // and returns, keeping the same instance. A held one that is no longer showing is replaced
        // by a fresh dialog.
        if (loginLoadingDialog!=null && loginLoadingDialog.isShowing()){
            SDKLog.INSTANCE.i("showLoginLoadingDialog isDoShowing is true");
            return;
        }
        LoginLoadingDialog login_loading_dialog =new LoginLoadingDialog(session);
        loginLoadingDialog = login_loading_dialog;
        Intrinsics.checkNotNull(login_loading_dialog);
        login_loading_dialog.show();
    }

    public final void dismissLoginLoadingDialog() {
        if (loginLoadingDialog!=null) {
            loginLoadingDialog.dismiss();
        }
        // The field is cleared even when nothing was held, so a dispatchUnionDialog call after
        // this always ends in onNoDialog.
        loginLoadingDialog=null;
    }

    public final void showMessageConfirmDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        // Any earlier confirm dialog is dismissed before a builder with the new listener takes its
        // place.
        BaseDialogBuilder<ConfirmLoginDialog> baseDialogBuilder = messageConfirmDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<ConfirmLoginDialog> loading_dialog_builder = new ConfirmLoginDialog.ConfirmLoginDialogBuilder(session, confirmListener);
        this.messageConfirmDialog = loading_dialog_builder;
        if (loading_dialog_builder != null) {
            loading_dialog_builder.show(session);
        }
    }


    public final void dispatchUnionDialog(@NotNull UserSession userSession, @NotNull UnionDialogListener unionDialogListener) {
        // Records only whether a loading dialog was held: Unit.INSTANCE when dispatch was called,
        // null otherwise. The listener's onNoDialog runs only in the null case; in the other case
        // the listener goes to dispatch.
        Unit unit;
        Intrinsics.checkNotNullParameter(userSession, "session");
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        LoginLoadingDialog loginLoadingDialog2 = this.loginLoadingDialog;
        if (loginLoadingDialog2 != null) {
            // The open id and access token come from the userSession argument, not from the
            // proxy's own session, although the loading dialog was created on the proxy's session.
            loginLoadingDialog2.dispatch(userSession.getOpenId(),userSession.getAccessToken(),unionDialogListener);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            unionDialogListener.onNoDialog();
        }
    }

    public final void showUpdateTipDialog(@NotNull ActionListener actionListener) {
        Intrinsics.checkNotNullParameter(actionListener, "listener");
        BaseDialogBuilder<AbnormityDialog> baseDialogBuilder = updateTipDialog;
        // Before the replacement is built, the held tip dialog is flagged with setConfirmed(true),
        // then dismissed, and the field is cleared.
        if (baseDialogBuilder != null) {
            AbnormityDialog abnormityDialog = null;
            if (baseDialogBuilder != null) {
                abnormityDialog = baseDialogBuilder.getDialog();
            }
            if (abnormityDialog != null) {
                abnormityDialog.setConfirmed(true);
            }
            BaseDialogBuilder<AbnormityDialog> baseDialogBuilder2 = updateTipDialog;
            if (baseDialogBuilder2 != null) {
                baseDialogBuilder2.dismiss();
            }
            updateTipDialog = null;
        }
        BaseDialogBuilder<AbnormityDialog> baseDialogBuilder1 = new AbnormityDialog.AbnormityDialogBuilder(session, actionListener);
        updateTipDialog = baseDialogBuilder1;
        if (baseDialogBuilder1 != null) {
            baseDialogBuilder1.show(session);
        }
    }

    public final void showProgressDialog(final boolean hideCancel, final boolean showTitle, @NotNull final DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        BaseDialogBuilder<ProgressDialog> baseDialogBuilder = progressDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        // The Function0 reads progressDialog when it is invoked, not when it is created. It
        // therefore attaches dialogActionListener as the cancel listener of whichever builder's
        // dialog is stored at that moment. The field is assigned only after this constructor
        // returns.
        BaseDialogBuilder<ProgressDialog> baseDialogBuilder2 = new ProgressDialog.ProgressDialogBuilder(session, hideCancel, showTitle, new Function0() {
            public final void invoke2() {
                BaseDialogBuilder<ProgressDialog> baseDialogBuilder = progressDialog;
                if (baseDialogBuilder != null) {
                    ProgressDialog dialog = baseDialogBuilder.getDialog();
                    if (dialog != null) {
                        dialog.setCancelListener(dialogActionListener);
                    }
                }
                // Logs the listener's string form, so the log shows which listener was attached.
                SDKLog.INSTANCE.i(tag, "showProgressDialog is cancelListener =" + dialogActionListener);
            }

            @Override
            public Object invoke() {
                invoke2();
                return Unit.INSTANCE;
            }
        });
        progressDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }
    }

    public final void showSubmitDialog(@NotNull SubmitCallback submitCallback) {
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");

        // An earlier real-name submit dialog is dismissed before the new creator is stored and
        // shown.
        BaseDialogBuilder<RealNameAuthDialog> baseDialogBuilder = submitDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }

        BaseDialogBuilder<RealNameAuthDialog> baseDialogBuilder2 = new RealNameAuthDialog.RealNameDialogCreator(session, submitCallback);
        submitDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }

    }

    /**
     * Passes the text to the held real-name dialog's onSubmitResult. When no submit builder is
     * held, or it has no dialog yet, the content is dropped without a log.
     */
    public final void updateSubmitDialogContent(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        BaseDialogBuilder<RealNameAuthDialog> baseDialogBuilder = submitDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            RealNameAuthDialog realNameAuthDialog = baseDialogBuilder.getDialog();
            if (realNameAuthDialog != null) {
                realNameAuthDialog.onSubmitResult(content);
            }
        }
    }

    /**
     * Dismisses and clears the field. With nothing held, the call only leaves the field null.
     */
    public final void dismissSubmitDialog() {
        BaseDialogBuilder<RealNameAuthDialog> baseDialogBuilder = submitDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        submitDialog = null;
    }

    /**
     * The field is cleared only inside the branch where a builder was held; otherwise nothing
     * changes.
     */
    public final void dismissProgressDialog() {
        BaseDialogBuilder<ProgressDialog> baseDialogBuilder = progressDialog;
        if (baseDialogBuilder != null) {
            if (baseDialogBuilder != null) {
                baseDialogBuilder.dismiss();
            }
            progressDialog = null;
        }
    }

    @Nullable
    public final ProgressDialog findProgressDialog() {
        ProgressDialog dialog = null;
        BaseDialogBuilder<ProgressDialog> baseDialogBuilder = progressDialog;
        if (baseDialogBuilder != null) {
            if (baseDialogBuilder != null) {
                dialog = baseDialogBuilder.getDialog();
            }
        } else {
            SDKLog.INSTANCE.i(tag, "ProgressDialog is null");
        }
        return dialog;
    }

    public final void showRefreshDialog() {
        // The UI work is handed to MultipleExecutor.runOnMainThread. The static helper receives
        // this proxy explicitly.
        MultipleExecutor.runOnMainThread(() -> showRefreshDialogOnUi(this));
    }

    private static final void showRefreshDialogOnUi(DialogProxy proxy) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        // A held permission description dialog is dismissed, then replaced by one built on the
        // proxy's session. The old reference is overwritten rather than cleared first.
        BaseDialogBuilder<PermissionDescDialog> baseDialogBuilder = proxy.refreshDialog;
        if (baseDialogBuilder != null) {
            if (baseDialogBuilder != null) {
                baseDialogBuilder.dismiss();
            }
        }
        BaseDialogBuilder<PermissionDescDialog> baseDialogBuilder2 = new PermissionDescDialog.PermissionDescDialogFactory(proxy.session);
        proxy.refreshDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(proxy.session);
        }
    }

    public final void showNetworkErrorDialog(@NotNull DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        // The entry log is written on the calling thread, before the hand-off to the main thread.
        SDKLog.INSTANCE.d(tag, "showNetworkErrorDialog enter");
        MultipleExecutor.runOnMainThread(() -> showNetworkErrorDialogOnUi(this, dialogActionListener));
    }

    private static final void showNetworkErrorDialogOnUi(DialogProxy proxy, DialogActionListener clickListener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        // Reuses dismissNetworkErrorDialog, so the held dialog is closed and the field cleared
        // before its replacement is built.
        proxy.dismissNetworkErrorDialog();
        // Each text is a resource id that ResourceHelper.getStringId looks up by name, with an
        // AppResources id passed alongside. The anonymous listener reports a click for pop "39"
        // before forwarding: "1" on confirm, "4" on cancel, "3" on close. The caller's listener
        // then receives the same call.
        BaseDialogBuilder<CommonDialog> build = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), proxy.session).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_set_up_network_title", AppResources.StringIds.SET_UP_NETWORK_TITLE)).setMessage(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_download_apk_net_error_hint", AppResources.StringIds.DOWNLOAD_APK_NET_ERROR_HINT)).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_go_setting", AppResources.StringIds.GO_SETTING)).withClickListener(new DialogActionListener() {
            @Override
            public void onConfirm(@NotNull CommonDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                EventReporter.reportPopClick$default(getSession(proxy).getReporter(), "39", "1", null, 4, null);
                clickListener.onConfirm(dialog);
            }

            @Override
            public void onCancel() {
                EventReporter.reportPopClick$default(getSession(proxy).getReporter(), "39", "4", null, 4, null);
                clickListener.onCancel();
            }

            @Override
            public void onClose() {
                EventReporter.reportPopClick$default(getSession(proxy).getReporter(), "39", "3", null, 4, null);
                clickListener.onClose();
            }
        }).build();
        proxy.networkErrorDialog = build;
        if (build != null) {
            build.show(proxy.session);
        }
        // The shown event for "39" is reported after show is requested, in the same UI task.
        EventReporter.reportPopShown$default(proxy.session.getReporter(), "39", null, 2, null);
    }

    public final void dismissNetworkErrorDialog() {
        if (networkErrorDialog!=null){
            if (networkErrorDialog != null) {
                networkErrorDialog.dismiss();
            }
            networkErrorDialog = null;
        }
    }

    /**
     * The caller's listener is wrapped in Forwarder. VersionAction gets the same bean so that,
     * when it is invoked, it can copy the version code and force flag into the update dialog.
     */
    public final void showForceUpdateDialog(@NotNull AppInfoBtoBean appInfoBtoBean, @NotNull ActionListener clickListener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        BaseDialogBuilder<AppUpdateDialog> baseDialogBuilder = forceUpdateDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<AppUpdateDialog> baseDialogBuilder2 = new AppUpdateDialog.Builder(session, appInfoBtoBean, new Forwarder(clickListener), new VersionAction(appInfoBtoBean));
        forceUpdateDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }
        // Reports the shown toast with the bean's force-update flag after show is requested.
        session.getReporter().reportToastShown(appInfoBtoBean.getForceUpdate());
    }

    /**
     * Dismisses the old dialog but leaves the field pointing at it. The replacement is built and
     * stored only when the storage lookup calls back with the saved
     * "sp_key_is_exist_honor_service" flag. The lookup is given Boolean.FALSE as its default, and
     * ForcedUpdateAction receives the result.
     */
    public final void showForcedUpdateDialog(boolean isForced, @NotNull DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        BaseDialogBuilder<CommonDialog> baseDialogBuilder = forcedUpdateDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        session.getStorage().getBoolean("sp_key_is_exist_honor_service", Boolean.FALSE, new ForcedUpdateAction(isForced, dialogActionListener));
    }

    public final void showPromptDialog(@NotNull SettingListener settingListener) {
        Intrinsics.checkNotNullParameter(settingListener, "listener");
        // The prompt dialog is built on the main thread through the static helper.
        MultipleExecutor.runOnMainThread(() -> showPromptDialogOnUi(this, settingListener));
    }

    private static final void showPromptDialogOnUi(DialogProxy proxy, SettingListener listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        BaseDialogBuilder<NetworkErrorDialog> baseDialogBuilder = proxy.promptDialog;
        // Any held prompt dialog is dismissed first. After show is requested, a shown event for
        // pop "38" is reported.
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<NetworkErrorDialog> baseDialogBuilder2 = new NetworkErrorDialog.NetworkErrorDialogFactory(proxy.session, listener);
        proxy.promptDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(proxy.session);
        }
        EventReporter.reportPopShown$default(proxy.session.getReporter(), "38", null, 2, null);
    }

    public final void dismissPromptDialog() {
        // Dismisses and clears only when a prompt dialog is held.
        if (promptDialog!=null){
            if (promptDialog != null) {
                promptDialog.dismiss();
            }
            promptDialog=null;
        }
    }

    public final void showRefundNoticeDialog(int code,@NotNull DialogActionListener clickListener) {
        // Local alias for ResourceHelper.INSTANCE, used only to choose the message below.
        ResourceHelper realResourceUtil = ResourceHelper.INSTANCE;
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // The held refund notice is dismissed first. This dialog is cancelable.
        BaseDialogBuilder<CommonDialog> baseDialogBuilder = refundNoticeDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        // 7009 selects the temporary-ban variant of the refund notice.
        int str = code == 7009 ?
                realResourceUtil.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_game_refund_notice_temporary_ban", AppResources.StringIds.GAME_REFUND_NOTICE_TEMPORARY_BAN) :
                realResourceUtil.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_game_refund_notice", AppResources.StringIds.GAME_REFUND_NOTICE);
        BaseDialogBuilder<CommonDialog> baseDialogBuilder2 = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), session).setCancelable(Boolean.TRUE).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_dear_user", AppResources.StringIds.DEAR_USER)).setMessage(str).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_quit_game", AppResources.StringIds.QUIT_GAME)).withClickListener(clickListener).build();
        refundNoticeDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }
        // The reported pop type follows the same code. For example, 7009 reports "6", while 7010
        // or any other code reports "5".
        String type = code == 7009 ? "6" : "5";
        EventReporter.reportPopShown$default(this.session.getReporter(), type, null, 2, null);
    }

    /**
     * Unlike most show methods, this does not dismiss a previous time-expired dialog; the field is
     * simply overwritten, so dismissAll reaches only the latest one.
     */
    public final void showTimeExpiredDialog(@NotNull DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        BaseDialogBuilder<CommonDialog> dialog = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), session).setCancelable(Boolean.TRUE).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_dear_user", AppResources.StringIds.DEAR_USER)).setMessage(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_time_has_expired", AppResources.StringIds.TIME_HAS_EXPIRED)).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_quit_game", AppResources.StringIds.QUIT_GAME)).withClickListener(dialogActionListener).build();
        timeExpiredDialog = dialog;
        if (dialog != null) {
            dialog.show(session);
        }
    }

    /**
     * Like showTimeExpiredDialog, this overwrites addictionDialog without dismissing a previous
     * one, and it uses the same title and quit-game button.
     */
    public final void showAddictionDialog(@NotNull DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        BaseDialogBuilder<CommonDialog> dialog = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), session).setCancelable(Boolean.TRUE).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_dear_user", AppResources.StringIds.DEAR_USER)).setMessage(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_game_addiction_prevention_hint", AppResources.StringIds.GAME_ADDICTION_PREVENTION_HINT)).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_quit_game", AppResources.StringIds.QUIT_GAME)).withClickListener(dialogActionListener).build();
        addictionDialog = dialog;
        if (dialog != null) {
            dialog.show(session);
        }
    }

    public final void showPrivacyAgreementDialog(@NotNull SignStatusCallback signStatusCallback) {
        Intrinsics.checkNotNullParameter(signStatusCallback, "listener");
        // The three report calls run on the calling thread after the hand-off, not inside the UI
        // task. This path reports sign "1" and switch false, where the update path reports "2" and
        // true.
        MultipleExecutor.runOnMainThread(() -> showPrivacyAgreementDialogOnUi(this, signStatusCallback));
        session.getReporter().reportEventNoParams();
        session.getReporter().reportSign("1");
        session.getReporter().reportSwitch(false);
    }

    private static final void showPrivacyAgreementDialogOnUi(DialogProxy proxy, SignStatusCallback listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // The callback is registered on the session before the dialog is built, so the session
        // holds it as well as the dialog.
        proxy.session.setSignStatusCallback(listener);
        BaseDialogBuilder<CnPrivacyAgreementDialog> baseDialogBuilder = proxy.privacyAgreementDialog;
        // A held agreement dialog is dismissed before the new factory is stored and shown on the
        // proxy's session.
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<CnPrivacyAgreementDialog> baseDialogBuilder2 = new CnPrivacyAgreementDialog.PrivacyDialogFactory(proxy.session, listener);
        proxy.privacyAgreementDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(proxy.session);
        }
    }

    /**
     * agreementContent and privacyContent may be null; they reach CnPrivacyUpdateDialog.Builder
     * unchanged on the main thread.
     */
    public final void showPrivacyUpdateDialog(@Nullable String agreementContent, @Nullable String privacyContent, @NotNull SignFlowCallback signFlowCallback) {
        Intrinsics.checkNotNullParameter(signFlowCallback, "listener");
        MultipleExecutor.runOnMainThread(() -> showPrivacyUpdateDialogOnUi(this, agreementContent, privacyContent, signFlowCallback));
        session.getReporter().reportEventNoParams();
        session.getReporter().reportSign("2");
        session.getReporter().reportSwitch(true);
    }

    private static final void showPrivacyUpdateDialogOnUi(DialogProxy proxy, String agreementContent, String privacyContent, SignFlowCallback listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // A held update dialog is dismissed first, then replaced by a builder carrying both
        // contents and the flow callback.
        BaseDialogBuilder<CnPrivacyUpdateDialog> baseDialogBuilder = proxy.privacyUpdateDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<CnPrivacyUpdateDialog> baseDialogBuilder2 = new CnPrivacyUpdateDialog.Builder(proxy.session, agreementContent, privacyContent, listener);
        proxy.privacyUpdateDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(proxy.session);
        }
    }

    /**
     * The agreement and update dialogs are checked and cleared independently, so either can be
     * absent.
     */
    public final void dismissPrivacyDialogs() {
        if (privacyAgreementDialog!=null){
            if (privacyAgreementDialog != null) {
                privacyAgreementDialog.dismiss();
            }
            privacyAgreementDialog=null;
        }
        if (privacyUpdateDialog!=null){
            if (privacyUpdateDialog != null) {
                privacyUpdateDialog.dismiss();
            }
            privacyUpdateDialog=null;
        }
    }


    public final void showInstallErrorDialog(@NotNull DialogActionListener dialogActionListener) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "clickListener");
        // The install error dialog shares the retryDialog field, so this call and any later
        // dismissRetryDialog close it.
        dismissRetryDialog();
        BaseDialogBuilder<CommonDialog> dialog = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), session).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_dear_user", AppResources.StringIds.DEAR_USER)).setMessage(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_service_apk_install_error_hint", AppResources.StringIds.SERVICE_APK_INSTALL_ERROR_HINT)).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_retry", AppResources.StringIds.RETRY)).withClickListener(dialogActionListener).build();
        retryDialog = dialog;
        if (dialog != null) {
            dialog.show(session);
        }
    }

    /**
     * Dismisses and clears the retryDialog field, which holds the dialog from
     * showInstallErrorDialog.
     */
    public final void dismissRetryDialog() {
        if (retryDialog!=null){
            if (retryDialog != null) {
                retryDialog.dismiss();
            }
            retryDialog=null;
        }
    }

    /**
     * Closes and clears only the AppUpdateDialog builder. The CommonDialog in forcedUpdateDialog
     * is not touched. When VersionAction runs after this, it finds the field null and sets
     * nothing.
     */
    public final void dismissForceUpdateDialog() {
        if (forceUpdateDialog!=null){
            if (forceUpdateDialog != null) {
                forceUpdateDialog.dismiss();
            }
            forceUpdateDialog=null;
        }
    }

    public final void showSessionDialog(@NotNull UserSession session2, @NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(session2, "session");
        Intrinsics.checkNotNullParameter(confirmListener, "listener");
        // session2 is used both to create and to show the change-account dialog; the proxy's own
        // session plays no part.
        BaseDialogBuilder<ChangeAccountDialog> baseDialogBuilder = sessionDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<ChangeAccountDialog> baseDialogBuilder2 = new ChangeAccountDialog.ChangeAccountDialogFactory(session2, confirmListener);
        sessionDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session2);
        }
    }

    /**
     * Dismisses and clears the change-account dialog when one is held.
     */
    public final void dismissSessionDialog() {
        if (sessionDialog!=null){
            if (sessionDialog != null) {
                sessionDialog.dismiss();
            }
            sessionDialog=null;
        }
    }

    /**
     * When the account is not logged in, the callback finishes with false at once and nothing is
     * shown. The helper is created either way; the dialog it shows is kept in floatDialog.
     */
    @SuppressLint({"SuspiciousIndentation"})
    public final void showFloatDialogOnSession(@NotNull UserSession session2, @NotNull DialogCallback dialogCallback) {
        Intrinsics.checkNotNullParameter(session2, "session");
        Intrinsics.checkNotNullParameter(dialogCallback, "onFloatDialogListener");
        // Any held float dialog is dismissed before the login check, whichever branch follows.
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
        SessionFloatHelper sessionFloatHelper = new SessionFloatHelper(dialogCallback);
        if (session2.isLogin()) {
            floatDialog = sessionFloatHelper.show(session2);
        } else {
            dialogCallback.onResult(false);
        }
    }

    public final void showDownloadGcTipDialog(@NotNull DialogActionListener dialogActionListener, @NotNull Function1<? super Boolean, Unit> function1) {
        Intrinsics.checkNotNullParameter(dialogActionListener, "listener");
        Intrinsics.checkNotNullParameter(function1, "onShowDialog");
        SDKLog.INSTANCE.i(tag, "showDownloadGCTipDialog");
        // onShowDialog is told true on the calling thread, before the dialog is handed to the main
        // thread.
        function1.invoke(Boolean.TRUE);
        MultipleExecutor.runOnMainThread(() -> showDownloadGcTipDialogOnUi(this, dialogActionListener));
    }

    private static final void showDownloadGcTipDialogOnUi(DialogProxy proxy, DialogActionListener listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        BaseDialogBuilder<CommonDialog> baseDialogBuilder = proxy.downloadGcTipDialog;
        if (baseDialogBuilder != null) {
            if (baseDialogBuilder != null) {
                baseDialogBuilder.dismiss();
            }
        }
        BaseDialogBuilder<CommonDialog> build = new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), proxy.session).setTitle(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_dear_user", AppResources.StringIds.DEAR_USER)).setMessage(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_download_gc_content", AppResources.StringIds.DOWNLOAD_GC_CONTENT)).setConfirmText(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_download", AppResources.StringIds.DOWNLOAD)).withClickListener(listener).build();
        proxy.downloadGcTipDialog = build;
        if (build != null) {
            // Uses showDirectly rather than show, unlike the other dialogs in this class.
            build.showDirectly(proxy.session);
        }
        SDKLog.INSTANCE.i(proxy.tag, "showDownloadGCTipDialog  is show ");
    }

    public final void showFloatDialog(@NotNull UserSession session2, @NotNull DialogCallback dialogCallback) {
        Intrinsics.checkNotNullParameter(session2, "session");
        Intrinsics.checkNotNullParameter(dialogCallback, "onFloatDialogListener");
        // The helper is not stored in any field, so dismissFloatDialog and dismissAll do not reach
        // what it shows.
        new AnnouncementDialogHelper(dialogCallback).load(session2);
    }


    public final void showActivityListDialog(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList, @NotNull Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(activityInfoList, "activityInfoList");
        Intrinsics.checkNotNullParameter(function0, "dialogFinishCallback");
        // A held coupon dialog is dismissed before a new builder takes the list and the finish
        // callback.
        BaseDialogBuilder<CouponDialog> baseDialogBuilder = activityListDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<CouponDialog> baseDialogBuilder2 = new CouponDialog.Builder(session, activityInfoList, function0);
        activityListDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }
    }


    public final void showPrivacyConfirmDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        // Holds a RealNameNotificationDialog. A held one is dismissed here, and dismissAll also
        // closes it.
        BaseDialogBuilder<RealNameNotificationDialog> baseDialogBuilder = privacyConfirmDialog;
        if (baseDialogBuilder != null && baseDialogBuilder != null) {
            baseDialogBuilder.dismiss();
        }
        BaseDialogBuilder<RealNameNotificationDialog> baseDialogBuilder2 = new RealNameNotificationDialog.Builder(session, confirmListener);
        privacyConfirmDialog = baseDialogBuilder2;
        if (baseDialogBuilder2 != null) {
            baseDialogBuilder2.show(session);
        }
    }

    /** Closes the real-name dialogs (form, choice, play-time) at once, telling none of their listeners. */
    public final void dismissAll() {
        // Only these four fields are covered. The exit, loading, update, privacy and other dialogs
        // stay open. A builder whose getDialog is not the core Dialog type is skipped, yet all
        // four fields are nulled below.
        for (BaseDialogBuilder<?> builder : new BaseDialogBuilder<?>[] {submitDialog, privacyConfirmDialog, timeExpiredDialog, addictionDialog}) {
            if (builder != null && builder.getDialog() instanceof com.hihonor.gamecenter.fallback.core.dialog.Dialog) {
                ((com.hihonor.gamecenter.fallback.core.dialog.Dialog) builder.getDialog()).dismissImmediately();
            }
        }
        submitDialog = null;
        privacyConfirmDialog = null;
        timeExpiredDialog = null;
        addictionDialog = null;
    }

    /**
     * Dismisses and clears the float dialog stored by showFloatDialogOnSession.
     */
    public final void dismissFloatDialog() {
        if (floatDialog!=null){
            floatDialog.dismiss();
            floatDialog=null;
        }
    }

    /**
     * Storage callback for showForcedUpdateDialog. The stored Boolean chooses the text set: when
     * true, the title, message and confirm button use the update strings; when false, they use the
     * install strings.
     */
    private final class ForcedUpdateAction extends Lambda
            implements Function1 {
        private final DialogActionListener clickListener;
        private final boolean isForced;

        public ForcedUpdateAction(boolean isForced, DialogActionListener dialogActionListener) {
            super(1);
            this.isForced = isForced;
            this.clickListener = dialogActionListener;
        }


        @Override
        public Object invoke(Object o) {
            // Unboxes the argument, so the storage lookup must pass a non-null Boolean.
            invoke(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        public void invoke(boolean serviceExists) {
            int messageId = serviceExists ? ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_service_apk_download_update_hint", AppResources.StringIds.SERVICE_APK_DOWNLOAD_UPDATE_HINT) : ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_download_install_forcibly_hint", AppResources.StringIds.DOWNLOAD_INSTALL_FORCIBLY_HINT);
            // The new builder is stored through setForcedUpdateDialog, then read back and shown on
            // the proxy's session. isForced is passed straight to setCancelable.
            setForcedUpdateDialog(DialogProxy.this, new CommonDialog.CommonDialogBuilder(ContextHolder.getInstance().getContext(), getSession(DialogProxy.this)).setCancelable(this.isForced).setTitle(serviceExists ? ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_service_apk_update", AppResources.StringIds.SERVICE_APK_UPDATE) : ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_service_apk_install", AppResources.StringIds.SERVICE_APK_INSTALL)).setMessage(messageId).setConfirmText(serviceExists ? ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_update", AppResources.StringIds.UPDATE) : ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_install", AppResources.StringIds.INSTALL)).withClickListener(this.clickListener).build());
            BaseDialogBuilder<?> baseDialogBuilder = getForcedUpdateDialog(DialogProxy.this);
            if (baseDialogBuilder != null) {
                baseDialogBuilder.show(getSession(DialogProxy.this));
            }
            // reportDlToast receives the same isForced value, after show is requested.
            getSession(DialogProxy.this).getReporter().reportDlToast(this.isForced);
        }
    }

    /**
     * Deferred callback handed to AppUpdateDialog.Builder. When invoked, it reads
     * forceUpdateDialog at that moment. If showForceUpdateDialog ran again meanwhile, the values
     * go into the newer dialog.
     */
    private final class VersionAction extends Lambda
            implements Function0 {

        private final AppInfoBtoBean appInfoBtoBean;

        public VersionAction(AppInfoBtoBean appInfoBtoBean) {
            super(0);
            this.appInfoBtoBean = appInfoBtoBean;
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public void invoke2() {
            // The field is read twice, so each setter checks for null separately. The cast relies
            // on showForceUpdateDialog being the only writer of this field.
            BaseDialogBuilder<?> forceUpdateDialog = getForceUpdateDialog(DialogProxy.this);
            if (forceUpdateDialog != null) {
                AppUpdateDialog appUpdateDialog = (AppUpdateDialog) forceUpdateDialog.getDialog();
                if (appUpdateDialog != null) {
                    // The version code is turned into its decimal string. For example, a code of
                    // 120 becomes "120".
                    appUpdateDialog.setCode(String.valueOf(this.appInfoBtoBean.getVersionCode()));
                }
            }
            BaseDialogBuilder<?> forceUpdateDialog2 = getForceUpdateDialog(DialogProxy.this);
            if (forceUpdateDialog2 != null) {
                AppUpdateDialog appUpdateDialog2 = (AppUpdateDialog) forceUpdateDialog2.getDialog();
                if (appUpdateDialog2 != null) {
                    appUpdateDialog2.setFlag(this.appInfoBtoBean.getForceUpdate());
                }
            }
        }
    }
}
