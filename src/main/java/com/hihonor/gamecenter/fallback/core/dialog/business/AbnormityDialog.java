/*
 * Shows a non-cancelable login-abnormity dialog with a close image and a quit button, and reports
 * the dialog and each click through the session's reporter. Both click handlers set confirmed
 * before closing, so the dismiss override only sends onExit(2) for a close that came from neither
 * button. The close image leads to listener.onCancel and the quit button to listener.onExit(1).
 * onCreate must run before show or a screen-size change can apply the scroll height, because until
 * then scrollView is null and updateScrollHeight returns early.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import org.jetbrains.annotations.NotNull;

import game.sdk.util.DeviceUtils;
import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AbnormityDialog extends BaseDialog {
    private final Context context;
    private final ActionListener listener;

    private ImageView closeImage;
    private Button quitButton;
    private MaxHeightScrollView scrollView;

    /**
     * Returned by getHorizontalWidth; setHorizontalWidth stores whatever value the base class
     * passes, without any conversion.
     */
    private int horizontalWidthDp = 336;
    /**
     * Cap handed to the scroll view on every height update.
     */
    private final int maxHeightDp = 120;

    /**
     * Once true, the dismiss override stops sending onExit(2). It is set by both click handlers
     * and by setConfirmed.
     */
    private boolean confirmed;
    private UserSession session;

    public AbnormityDialog(@NotNull Context context,
                            @NotNull UserSession session,
                            @NotNull ActionListener listener) {
        super(context);
        this.context = context;
        this.session = session;
        this.listener = listener;
    }

    /**
     * The first argument to updateMaxHeight is true in landscape or on a pad and false in portrait
     * on a phone. The same 120 cap is passed either way.
     */
    private final void updateScrollHeight() {
        if (this.scrollView == null) return;

        boolean landscape = this.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        this.scrollView.updateMaxHeight(landscape || DeviceUtils.INSTANCE.isPad(), maxHeightDp);
    }

    public static final class AbnormityDialogBuilder extends BaseDialogBuilder {
        private final ActionListener listener;

        /**
         * Only the listener is kept here. The context is taken from the base builder when create
         * runs.
         */
        public AbnormityDialogBuilder(@NotNull UserSession session,
                                       @NotNull ActionListener listener) {
            // Leaves the init block at the builder's default value
            super(session, 0, null, 4, null);
            this.listener = listener;
        }

        @Override
        public Dialog build() {
            return create();
        }

        @NotNull
        public AbnormityDialog create() {
            return new AbnormityDialog(
                    this.getContext(),
                    this.getSession(),
                    this.listener
            );
        }
    }

    /**
     * The reporter gets "1" for this button. confirmed is set before dismiss so that the override
     * does not also send onExit(2). onCancel is called after the dialog is closed.
     */
    private static final void onConfirmClick(AbnormityDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.session.getReporter().reportClickEvent("1");
        dialog.confirmed = true;
        dialog.dismiss();
        dialog.listener.onCancel();
    }

    /**
     * The reporter gets "2" for this button. confirmed is set first, so no onExit(2) follows; the
     * listener then gets onExit(1).
     */
    private static final void onQuitClick(AbnormityDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.session.getReporter().reportClickEvent("2");
        dialog.confirmed = true;
        dialog.dismissImmediately();
        dialog.listener.onExit(1);
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * A close that did not come from either button, such as a direct dismiss call, is reported to
     * the listener as onExit(2).
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.confirmed) {
            this.listener.onExit(2);
        }
    }

    @Override
    protected int getHorizontalWidth() {
        return this.horizontalWidthDp;
    }

    @Override
    protected void setHorizontalWidth(int px) {
        this.horizontalWidthDp = px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(
                    context.getResources().getDrawable(
                            ResourceHelper.INSTANCE.getDrawableId(
                                    context,
                                    "game_sdk_transparent",
                                    R.color.game_sdk_transparent
                            )
                    )
            );
        }

        Window window1 = this.getWindow();
        if (window1 != null) {
            // Full width and wrapped height; the transparent background set above lets the
            // layout's own shape show.
            window1.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        int layoutId = ResourceHelper.INSTANCE.getLayoutId(
                context,
                "gcjoint_sdk_dialog_login_abnormity",
                R.layout.gcjoint_sdk_dialog_login_abnormity
        );
        // The content view has to be set before the findViewById calls below, or they would find
        // nothing.
        this.setContentView(layoutId);

        // With both of these false, touches outside and the back key cannot close the dialog.
        // Every close then goes through a button or a direct dismiss.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.closeImage = this.findViewById(
                ResourceHelper.INSTANCE.getViewId(
                        context,
                        "iv_cancel",
                        R.id.iv_cancel
                )
        );

        this.quitButton = this.findViewById(
                ResourceHelper.INSTANCE.getViewId(
                        context,
                        "btn_quit",
                        R.id.btn_quit
                )
        );

        // The views are looked up by resource name with a fallback id, so they may be missing.
        // Each listener is attached only if its view was found.
        if (this.closeImage != null) {
            this.closeImage.setOnClickListener(view -> onConfirmClick(this, view));
        }

        if (this.quitButton != null) {
            this.quitButton.setOnClickListener(view -> onQuitClick(this, view));
        }

        this.scrollView = this.findViewById(
                ResourceHelper.INSTANCE.getViewId(
                        context,
                        "scrollview",
                        R.id.scrollview
                )
        );
        // The ping is sent once per onCreate, after the views are bound.
        session.getReporter().reportEventPing();
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        this.updateScrollHeight();
    }

    @Override
    public void show() {
        // Runs after super.show so the height is applied once the window is showing and onCreate
        // has found the scroll view.
        super.show();
        this.updateScrollHeight();
    }
}
