/*
 * Shows a non-cancelable, full-width network error dialog with a go-to-settings button and a close
 * icon, and reports each outcome through the session's event reporter. Both buttons set
 * actionTaken before acting, so dismiss can tell a button press from any other dismissal and
 * report that case under a separate code. The settings button only notifies the listener's
 * onGoSetting and leaves the dialog open, while the close icon dismisses it. Every dismissal then
 * calls the listener's onDismiss.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SettingListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.report.EventReporter;
import joint.game.sdk.ui.base.jointsdk.R;
import game.sdk.util.ResourceHelper;

@SuppressLint("UseCompatLoadingForDrawables")
public final class NetworkErrorDialog extends BaseDialog {
    /**
     * Set true by either button; when it is still false at dismiss, the dismissal is reported as
     * one not caused by a button.
     */
    private boolean actionTaken;

    @NotNull
    private ImageView closeButton;
    @NotNull
    private Button goSettingButton;
    @NotNull
    private UserSession session;
    @Nullable
    private SettingListener settingListener;

    public static final class NetworkErrorDialogFactory extends BaseDialogBuilder {
        @NotNull
        private final SettingListener settingListener;

        public NetworkErrorDialogFactory(@NotNull UserSession session, @NotNull SettingListener settingListener) {
            super(session, 0, null, 4, null);
            this.settingListener = settingListener;
        }

        @Override
        public Dialog build() {
            return createDialog();
        }

        @NotNull
        public NetworkErrorDialog createDialog() {
            Context context = getContext();
            // Throws NullPointerException when the builder has no context, rather than passing
            // null to the dialog.
            Objects.requireNonNull(context);
            return new NetworkErrorDialog(context, getSession(), this.settingListener);
        }
    }

    public NetworkErrorDialog(@NotNull Context context, @NotNull UserSession session, @NotNull SettingListener settingListener) {
        super(context);
        this.session = session;
        this.settingListener = settingListener;
        Window window = getWindow();
        if (window != null) {
            // Replaces the window's default background with a transparent drawable so only the
            // inflated layout is visible.
            window.setBackgroundDrawable(context.getDrawable(ResourceHelper.INSTANCE.getDrawableId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(ResourceHelper.INSTANCE.getLayoutId(context, "gcjoint_sdk_dialog_network_error", R.layout.gcjoint_sdk_dialog_network_error));
        // Made non-cancelable; the close icon dismisses it directly, and other closings go through
        // an explicit dismiss call.
        setCancelable(false);
        View findViewById = findViewById(ResourceHelper.INSTANCE.getViewId(context, "go_setting", R.id.go_setting));
        this.goSettingButton = (Button) findViewById;
        View findViewById2 = findViewById(ResourceHelper.INSTANCE.getViewId(context, "iv_cancel", R.id.iv_cancel));
        this.closeButton = (ImageView) findViewById2;
        this.goSettingButton.setOnClickListener((v) -> {
            // Reported before the listener runs; this handler does not dismiss the dialog, so it
            // stays open after the settings callback.
            EventReporter.reportPopClick$default(this.session.getReporter(), "38", "1", null, 4, null);
            this.actionTaken = true;
            SettingListener settingListener2 = this.settingListener;
            if (settingListener2 != null) {
                settingListener2.onGoSetting();
            }
        });
        this.closeButton.setOnClickListener((v) -> {
            EventReporter.reportPopClick$default(this.session.getReporter(), "38", "3", null, 4, null);
            this.actionTaken = true;
            dismiss();
        });
        return;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any dismissal not preceded by a button press, such as one triggered from outside the
        // dialog, is reported with its own code.
        if (!this.actionTaken) {
            EventReporter.reportPopClick$default(this.session.getReporter(), "38", "4", null, 4, null);
        }
        // onDismiss runs on every dismissal, including the one caused by the close icon.
        SettingListener settingListener2 = this.settingListener;
        if (settingListener2 != null) {
            settingListener2.onDismiss();
        }
    }
}
