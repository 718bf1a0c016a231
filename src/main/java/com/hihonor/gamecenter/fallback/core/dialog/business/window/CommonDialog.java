/*
 * Builds a one-button message dialog from a CommonDialogBuilder and reports the user's choice to a
 * DialogActionListener. The builder collects the title, message, confirm text, cancelable flag and
 * listener. Its build() wraps them in a CommonDialogFactory, whose createDialog() constructs the
 * dialog with the factory's context and session. The constructor inflates the layout and fills the
 * views once. Window sizing comes from the base class with a 336dp width, and the scroll area's
 * maximum height is set again after each show and each screen size change.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.window;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import game.sdk.util.DeviceUtils;
import app.res.AppResources;
import game.sdk.util.ResourceHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * ClassName:   CommonDialog
 */
public final class CommonDialog extends BaseDialog {
    @NotNull
    private final UserSession session;
    /**
     * Resolves resource ids and resources for the layout and the scroll view.
     */
    @NotNull
    private Context context;
    /**
     * Receives onConfirm, onClose and onCancel.
     */
    @NotNull
    private DialogActionListener clickListener;

    /**
     * Set by either button, so dismiss() reports onCancel only when the dialog closes without a
     * click.
     */
    private boolean clicked;

    /**
     * Shadows the base field; the overrides below make setupWindow() read this one, which starts
     * at 336dp.
     */
    private int horizontalWidth;
    /**
     * Maximum height handed to MaxHeightScrollView together with the orientation flag.
     */
    private final int maxScrollHeight;


    /**
     * Builds the whole view once from the builder's current values; changes made to the builder
     * later do not reach this dialog.
     */
    public CommonDialog(@NotNull Context mContext, @NotNull UserSession session,
            @NotNull DialogActionListener clickListener, @NotNull CommonDialogBuilder builder) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.horizontalWidth = 336;
        this.context = mContext;
        this.session = session;
        this.clickListener = clickListener;

        int maxScrollHeight = 120;
        this.maxScrollHeight = maxScrollHeight;

        ResourceHelper resourceUtil = ResourceHelper.INSTANCE;
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only what the layout draws is visible.
            window.setBackgroundDrawable(context.getResources().getDrawable(resourceUtil.getDrawableId(context,
                "game_sdk_transparent", AppResources.ColorIds.game_sdk_transparent)));
        }
        setContentView(resourceUtil.getLayoutId(context,
            "gcjoint_sdk_dialog_union_common", AppResources.LayoutIds.gcjoint_sdk_dialog_union_common));
        // Back presses do not close the dialog; closing is left to the close button or to code
        // that calls dismiss().
        setCancelable(false);
        View title = findViewById(resourceUtil.getViewId(context, "layout_title",
                    AppResources.ViewIds.layout_title));
        // Each lookup throws if the view is not found, so every id used here must exist in the
        // layout.
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(\n          \u2026d.layout_title)\n        )");
        View rawTitleView = findViewById(resourceUtil.getViewId(context,
            "game_sdk_hwdialogpattern_title", AppResources.ViewIds.game_sdk_hwdialogpattern_title));
        Intrinsics.checkNotNullExpressionValue(rawTitleView, "findViewById(\n          \u2026e\n            )\n        )");
        TextView titleView = (TextView) rawTitleView;
        View rawCloseButton = findViewById(resourceUtil.getViewId(context, "iv_cancel",
                     AppResources.ViewIds.iv_cancel));
        Intrinsics.checkNotNullExpressionValue(rawCloseButton, "findViewById(\n          \u2026R.id.iv_cancel)\n        )");
        ImageView closeButton = (ImageView) rawCloseButton;
        View rawMessageView = findViewById(resourceUtil.getViewId(context, "tv_message",
                     AppResources.ViewIds.tv_message));
        Intrinsics.checkNotNullExpressionValue(rawMessageView, "findViewById(\n          \u2026.id.tv_message)\n        )");
        TextView messageView = (TextView) rawMessageView;
        View rawConfirmButton = findViewById(resourceUtil.getViewId(context, "btn_single_confirm",
                     AppResources.ViewIds.btn_single_confirm));
        Intrinsics.checkNotNullExpressionValue(rawConfirmButton, "findViewById(\n          \u2026m\n            )\n        )");
        Button confirmButton = (Button) rawConfirmButton;
        // An empty or null title hides the whole title container, not just its text.
        if (TextUtils.isEmpty(builder.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            titleView.setText(builder.getTitle());
        }

        if (TextUtils.isEmpty(builder.getMessage())) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.getMessage());
            Integer paddingTop = null;
            // Without a title, the message takes its top padding from a dimension resource; with a
            // title, the top padding is zero.
            if (TextUtils.isEmpty(builder.getTitle())) {
                Resources resources = context.getResources();
                if (resources != null) {
                    paddingTop = (int) resources.getDimension(resourceUtil.getDimenId(context,
                        "game_sdk_dialog_padding_large", AppResources.DimenIds.game_sdk_dialog_padding_large));
                }
            } else {
                paddingTop = 0;
            }
            if (paddingTop != null) {
                int it = paddingTop;
                messageView.setPadding(0, it, 0, 0);
            }
        }
        // A null confirm text leaves the button label empty.
        confirmButton.setText(builder.getConfirmText());
        // Confirm only notifies the listener; closing the dialog is left to the listener.
        confirmButton.setOnClickListener(v -> onConfirmClick(CommonDialog.this, v));
        // A cancelable value of TRUE hides the close button; false or null shows it and wires it
        // to onCancelClick().
        if (Intrinsics.areEqual(builder.getCancelable(), Boolean.TRUE)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> onCancelClick(CommonDialog.this, v));
        }
    }

    /**
     * Landscape or a tablet counts as horizontal; the orientation comes from the stored
     * configuration, which changes only when the screen size does.
     */
    private final void updateScrollViewHeight() {
        ResourceHelper resourceUtil = ResourceHelper.INSTANCE;
        MaxHeightScrollView scrollView = (MaxHeightScrollView)findViewById(resourceUtil.getViewId(context, "scrollview",
                AppResources.ViewIds.scrollview));
        if (scrollView != null) {
            boolean isHorizontal = getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || DeviceUtils.INSTANCE.isPad();
            scrollView.updateMaxHeight(isHorizontal, maxScrollHeight);
        }
    }

    /**
     * Static handler bound in the constructor; the view argument is not used.
     */
    private static final void onConfirmClick(CommonDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Set before the listener call so that a dismiss() made from onConfirm does not also
        // report onCancel.
        dialog.clicked = true;
        dialog.clickListener.onConfirm(dialog);
    }

    /**
     * Reports onClose, then starts the animated dismissal.
     */
    private static final void onCancelClick(CommonDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Must be set before dismiss() below, or onCancel would fire after onClose.
        dialog.clicked = true;
        dialog.clickListener.onClose();
        dialog.dismiss();
    }

    /**
     * The base setupWindow() calls this getter, so the dialog width comes from this class's field.
     */
    @Override
    protected int getHorizontalWidth() {
        return horizontalWidth;
    }

    @Override
    protected void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onCancel fires at most once, as soon as dismissal starts rather than when the animation
        // ends.
        if (!clicked) {
            clicked = true;
            clickListener.onCancel();
        }
    }

    /**
     * The scroll height is set again after the base relayout so that it matches the new
     * orientation.
     */
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        updateScrollViewHeight();
    }

    @Override
    public void show() {
        // Runs after the base show(), which refreshes the stored layout first.
        super.show();
        updateScrollViewHeight();
    }

    /**
     * CommonDialog 工厂类。
     *
     */
    public static final class CommonDialogFactory extends BaseDialogBuilder {
        @NotNull
        private DialogActionListener clickListener;
        @NotNull
        private final CommonDialogBuilder builder;

        public CommonDialogFactory(@NotNull UserSession session, @NotNull DialogActionListener clickListener,
                @NotNull CommonDialogBuilder builder) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(builder, "builder");
            this.clickListener = clickListener;
            this.builder = builder;
        }

        @NotNull
        public CommonDialog createDialog() {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            UserSession session = getSession();
            CommonDialogBuilder commonDialogBuilder = this.builder;
            return new CommonDialog(context, session, this.clickListener, commonDialogBuilder);
        }

        @Override
        public Dialog build() {
            return createDialog();
        }
    }

    /**
     * CommonDialog 公共属性配置供{@link CommonDialogFactory}使用。
     *
     */
    public static final class CommonDialogBuilder {
        @NotNull
        private final Context context;
        @Nullable
        private String title;
        @Nullable
        private String message;
        @Nullable
        private String confirmText;
        @Nullable
        private Boolean cancelable;
        @NotNull
        private final UserSession session;
        public DialogActionListener commonClickListener;

        public CommonDialogBuilder(@NotNull Context context, @NotNull UserSession session) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(session, "session");
            this.context = context;
            this.session = session;

            this.cancelable = false;
        }

        @NotNull
        public final CommonDialogBuilder setTitle(int titleId) {
            // Resolved immediately with the builder's context, so the resource id must exist at
            // the time of the call.
            this.title = context.getResources().getString(titleId);
            return this;
        }

        @NotNull
        public final CommonDialogBuilder setMessage(int messageId) {
            this.message = context.getResources().getString(messageId);
            return this;
        }

        @NotNull
        public final CommonDialogBuilder setConfirmText(@Nullable Integer textId) {
            // A null id keeps any text set earlier.
            if (textId != null) {
                this.confirmText = (String) context.getResources().getText(textId);
            }
            return this;
        }

        @NotNull
        public final CommonDialogBuilder setCancelable(@Nullable Boolean cancelable) {
            // Null is accepted and, like false, keeps the close button visible.
            this.cancelable = cancelable;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withClickListener(@NotNull DialogActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            setClickListener(listener);
            return this;
        }

        public final void setClickListener(@NotNull DialogActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "<set-?>");
            this.commonClickListener = listener;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        @Nullable
        public final String getMessage() {
            return this.message;
        }

        @Nullable
        public final String getConfirmText() {
            return this.confirmText;
        }

        @Nullable
        public final Boolean getCancelable() {
            return this.cancelable;
        }

        /**
         * Throws UninitializedPropertyAccessException when no listener was set; the trailing
         * return is never reached.
         */
        @NotNull
        public final DialogActionListener getClickListener() {
            DialogActionListener dialogActionListener = this.commonClickListener;
            if (dialogActionListener != null) {
                return dialogActionListener;
            }
            Intrinsics.throwUninitializedPropertyAccessException("commonClickListener");
            return null;
        }

        /**
         * The factory receives both the listener and this builder; the dialog reads its content
         * from the builder only when it is created.
         */
        @NotNull
        public final BaseDialogBuilder<CommonDialog> build() {
            return new CommonDialogFactory(this.session, getClickListener(), this);
        }
    }


}
