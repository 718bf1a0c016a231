/*
 * Every change to the dialog field is posted to the main thread, so show, dismiss and dispatch can
 * be called from any thread. dispatch always posts a dismiss first and does not wait for it. Then
 * it either tells the listener at once or passes the session to the dialog proxy. The proxy's
 * onResult decides whether the listener still hears onNoDialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.app.Activity;
import android.content.Context;

import app.download.MultipleExecutor;

import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ResourceHelper;

/**
 * "Logging in" over the session's activity while login runs. When login ends, dispatch closes it
 * and hands over to the logged-in account's union activities; with no account or none to show the
 * listener hears onNoDialog.
 */
public final class LoginLoadingDialog {
    private static final String TAG = "LoginLoadingDialog";
    private final UserSession session;
    /**
     * The field stays null until a show actually finds an activity. After a dismiss it keeps
     * referring to the last dialog.
     */
    @Nullable
    private BaseDialog dialog;

    public LoginLoadingDialog(@NotNull UserSession session) {
        this.session = session;
    }

    public boolean isShowing() {
        // Returns false before any successful show, and after show found no usable activity.
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // Android windows must be created and shown on the main thread, so the work is posted
        // there and the activity is looked up at that time.
        MultipleExecutor.runOnMainThread(() -> {
            Activity activity = session.getActivity();
            // A finishing activity cannot host a new window. In that case the call only logs, and
            // the field keeps its earlier value.
            if (activity == null || activity.isFinishing()) {
                SDKLog.INSTANCE.e(TAG, "no activity to show the login loading");
                return;
            }
            // Replacing the field makes later dismiss and isShowing calls refer to this new
            // dialog.
            dialog = new LoadingDialog(activity);
            dialog.show();
        });
    }

    public void dismiss() {
        MultipleExecutor.runOnMainThread(() -> {
            // The null check covers a dismiss that comes before any show succeeded.
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    public void dispatch(@Nullable String userId, @Nullable String accessToken, @NotNull UnionDialogListener listener) {
        // The dismiss is only queued, so the listener or proxy below may be reached before the
        // dialog has closed.
        dismiss();
        // A missing user id or a missing token both count as not logged in, and no union activity
        // is looked up.
        if (userId == null || accessToken == null) {
            listener.onNoDialog();
            return;
        }
        // This callback ignores onDismiss, so when the union dialogs close, the listener hears
        // nothing from here.
        session.getDialogProxy().showFloatDialogOnSession(session, new DialogCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(boolean hasDialog) {
                // When hasDialog is true, the shown dialogs take over and onNoDialog is never
                // called.
                if (!hasDialog) {
                    listener.onNoDialog();
                }
            }
        });
    }

    private static final class LoadingDialog extends BaseDialog {
        LoadingDialog(Context context) {
            super(context);
            // The background is looked up by name first, with the compiled colour as the fallback.
            getWindow().setBackgroundDrawable(context.getDrawable(ResourceHelper.INSTANCE.getDrawableId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
            setContentView(ResourceHelper.INSTANCE.getLayoutId(context, "gcjoint_sdk_dialog_login_loading", R.layout.gcjoint_sdk_dialog_login_loading));
            // Back and touches outside the dialog cannot close it, so only dismiss() removes it.
            setCancelable(false);
        }
    }
}
