/*
 * Builds a download-progress dialog whose content view is set in the constructor, not in onCreate.
 * The constructor also shows or hides a title and a cancel button. Callers push a message resource
 * and a progress value through the chained setters and close the dialog through dismiss, or
 * through dismissAfter, which posts the close to MultipleExecutor. The cancel listener is attached
 * separately with setCancelListener and stays null until then. In that case cancel clicks and
 * dismisses notify no one.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;
import app.download.MultipleExecutor;
import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ResourceHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Progress dialog with an optional cancel button. The cancelled flag stops dismiss() from
 * reporting onCancel once a cancel click or dismissAfter has happened.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class ProgressDialog extends BaseDialog {
    private final String logTag = "DPDialog";

    private TextView messageText;
    private TextView progressText;
    private ProgressBar progressBar;
    private Button cancelButton;
    private TextView titleText;

    private DialogActionListener cancelListener;
    /**
     * Only ever set to true, so once a cancel click or dismissAfter has happened it stays true for
     * the life of the dialog.
     */
    private boolean cancelled;

    public ProgressDialog(@NotNull Context context, boolean hideCancel, boolean showTitle) {
        super(context);

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        int layout = resourceHelper.getLayoutId(
                context,
                "gcjoint_sdk_dialog_download_progress",
                R.layout.gcjoint_sdk_dialog_download_progress
        );
        setContentView(layout);
        // Back-key cancel is off, so every close goes through dismiss or dismissAfter.
        this.setCancelable(false);

        messageText = (TextView) this.findViewById(resourceHelper.getViewId(
                context, "tv_message", R.id.tv_message));

        progressText = (TextView) this.findViewById(resourceHelper.getViewId(
                context, "tv_progress", R.id.tv_progress));

        cancelButton = (Button) this.findViewById(resourceHelper.getViewId(
                context, "tv_cancel", R.id.tv_cancel));

        progressBar = (ProgressBar) this.findViewById(resourceHelper.getViewId(
                context, "progress_bar", R.id.progress_bar));

        titleText = (TextView) this.findViewById(resourceHelper.getViewId(
                context, "game_sdk_hwdialogpattern_title", R.id.game_sdk_hwdialogpattern_title));

        // The same id is looked up a second time as a TextView. This reference, not cancelButton,
        // is the one that gets the visibility and the click listener below.
        TextView cancelBtn = this.findViewById(resourceHelper.getViewId(
                context, "tv_cancel", R.id.tv_cancel));

        if (showTitle) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
            }
            if (titleText != null) {
                // The title string id is resolved against the ContextHolder context rather than
                // the dialog's context.
                titleText.setText(
                        resourceHelper.getStringId(
                                ContextHolder.getInstance().getContext(),
                                "game_sdk_service_apk_install",
                                R.string.game_sdk_service_apk_install
                        )
                );
            }
        } else {
            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }
        }

        // When the cancel button is hidden, no click listener is attached, so onClose can only
        // come from a visible button.
        if (hideCancel) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(view -> onCancelClick(this, view));
        }
    }

    /**
     * The caller's callback runs before dismiss. Because cancelled is already true, dismiss then
     * skips onCancel.
     */
    private static final void runCancelAndDismiss(
            CancellationSignal.OnCancelListener listener,
            ProgressDialog dialog
    ) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (listener != null) {
            listener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * This only flags and notifies; it does not close the dialog. The listener's onClose decides
     * that, and a later dismiss will not send onCancel.
     */
    private static final void onCancelClick(ProgressDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        SDKLog.INSTANCE.i(
                dialog.logTag,
                "ProgressDialog cancel click cancelListener =" + dialog.cancelListener
        );
        dialog.cancelled = true;
        DialogActionListener listener = dialog.cancelListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @NotNull
    public final ProgressDialog setMessage(int message) {
        if (messageText != null) {
            messageText.setText(
                    ContextHolder.getInstance().getContext().getResources().getText(message)
            );
        }
        return this;
    }

    @NotNull
    public final ProgressDialog setProgress(int progress) {
        TextView progressTextView = progressText;
        if (progressTextView != null) {
            ContextHolder appHolder = ContextHolder.getInstance();
            ResourceHelper helper = ResourceHelper.INSTANCE;

            StringBuilder sb = new StringBuilder();
            sb.append(appHolder.getContext().getString(
                    helper.getStringId(
                            appHolder.getContext(),
                            "game_sdk_progress",
                            R.string.game_sdk_progress
                    )
            ));

            String formatted = String.format(
                    sb.toString(),
                    Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1)
            );
            Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
            progressTextView.setText(formatted);
        }

        ProgressBar bar = progressBar;
        if (bar != null) {
            bar.setProgress(progress);
        }
        return this;
    }

    /**
     * Same as dismissAfterWithCallback with no callback: only the delayed dismiss runs.
     */
    public final void dismissAfter(long delayMillis) {
        dismissAfterWithCallback(delayMillis, null);
    }

    /**
     * cancelled is set at once rather than when the delay ends. So even a dismiss that happens
     * before the posted task runs skips onCancel. listener may be null.
     */
    public final void dismissAfterWithCallback(long delayMillis,
                                               CancellationSignal.OnCancelListener listener) {
        SDKLog.INSTANCE.i(logTag, "dpd dismiss");
        cancelled = true;
        // The posted task keeps a reference to this dialog until it runs.
        MultipleExecutor.INSTANCE.postDelayed(() -> runCancelAndDismiss(listener, this), delayMillis);
    }

    /**
     * onCancel fires only for a close that came from neither a cancel click nor dismissAfter.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SDKLog.INSTANCE.i(logTag, "isClickDismiss -> " + cancelled);
        if (!cancelled) {
            DialogActionListener listener = this.cancelListener;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static final class ProgressDialogBuilder extends BaseDialogBuilder {
        private final boolean hideCancel;
        private final boolean showTitle;

        /**
         * Unlike the other dialog builders here, this one forwards a caller-supplied initBlock to
         * the base builder.
         */
        public ProgressDialogBuilder(@NotNull UserSession session, boolean hideCancel,
                                      boolean showTitle, @NotNull Function0<Unit> initBlock) {
            super(session, 0, initBlock);
            this.hideCancel = hideCancel;
            this.showTitle = showTitle;
        }

        @Override
        public Dialog build() {
            return create();
        }

        @NotNull
        public ProgressDialog create() {
            return new ProgressDialog(
                    this.getContext(),
                    this.hideCancel,
                    this.showTitle
            );
        }
    }

    /**
     * The field is read when an event happens, so a listener set after the dialog is shown still
     * receives later clicks and dismisses. A new call replaces the previous listener.
     */
    public final void setCancelListener(@NotNull DialogActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.cancelListener = listener;
    }
}
