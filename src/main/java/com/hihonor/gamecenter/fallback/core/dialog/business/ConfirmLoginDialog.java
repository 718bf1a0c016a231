/*
 * Shows a non-cancelable confirm-login dialog that offers to quit the game or continue logging in.
 * In portrait on a phone it is anchored to the bottom; in landscape or on a pad it is centered.
 * initViews picks the layout, finds the views, wires the buttons and calls bindConfig. bindConfig
 * fetches an activity config through ActivityConfigCallback and, when the config is complete,
 * shows a cover image and a tips title and stores the activity code. That code then chooses the
 * report flags used in onCreate and in the click handlers.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.bean.ConfigContent;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.report.DialogTracker;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import game.sdk.util.ImageLoader;
import game.sdk.util.ImageRequestBuilder;
import game.sdk.util.SdkEnv;
import game.sdk.util.DeviceUtils;
import game.sdk.util.OsUtil;
import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ConfirmLoginDialog extends BaseDialog {
    private final ConfirmListener confirmListener;
    private final String logTag = "ConfirmationLoginDialog";

    private MaxHeightScrollView scrollView;
    private TextView quitButton;
    private TextView continueButton;
    private TextView titleText;
    private ImageView coverImage;
    /**
     * Returned by getHorizontalWidth; setHorizontalWidth overwrites it with the base class's
     * value.
     */
    private int horizontalWidthDp = 484;
    /**
     * Set by both buttons so that the dismiss override does not call onContinueLogin a second
     * time.
     */
    private boolean confirmed;
    /**
     * True for the centered layout and false for the bottom layout. It decides the scroll cap
     * mode, which image URL is loaded, and whether adjustCoverHeight does anything.
     */
    private boolean centerLayout;
    /**
     * Stays empty unless bindConfig finds a complete config; a null code from the config is also
     * stored as empty.
     */
    private String activityCode = "";
    private UserSession session;

    public ConfirmLoginDialog(@NotNull Context context,
                               @NotNull UserSession session,
                               @NotNull ConfirmListener confirmListener) {
        super(context);
        this.session = session;
        this.confirmListener = confirmListener;
    }

    /**
     * Static accessor used by ActivityConfigCallback to log under this dialog's tag.
     */
    public static final String getLogTag(ConfirmLoginDialog dialog) {
        return dialog.logTag;
    }

    public static final class ConfirmLoginDialogBuilder extends BaseDialogBuilder {
        private final ConfirmListener listener;

        public ConfirmLoginDialogBuilder(@NotNull UserSession session,
                                          @NotNull ConfirmListener confirmListener) {
            // Leaves the init block at the builder's default value
            super(session, 0, null, 4, null);
            this.listener = confirmListener;
        }

        @Override
        public Dialog build() {
            return create();
        }

        @NotNull
        public ConfirmLoginDialog create() {
            return new ConfirmLoginDialog(
                    this.getContext(),
                    this.getSession(),
                    this.listener
            );
        }
    }

    /**
     * Runs on both onCreate and every screen-size change. Each run sets the content view again,
     * finds the views again, attaches the listeners again and fetches the config again. The layout
     * is only replaced when the window has a WindowManager. Otherwise the current content view
     * stays and centerLayout keeps its earlier value.
     */
    private void initViews() {
        Window window = this.getWindow();
        if ((window == null ? null : window.getWindowManager()) != null) {
            if (this.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                    && !DeviceUtils.INSTANCE.isPad()) {
                this.centerLayout = false;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                int layoutId = resourceHelper.getLayoutId(
                        context, "gcjoint_sdk_dialog_login_confirm", R.layout.gcjoint_sdk_dialog_login_confirm
                );
                this.setContentView(layoutId);
                SDKLog.INSTANCE.i(this.logTag, "bottom");
                Window window1 = this.getWindow();
                if (window1 != null) {
                    window1.setGravity(Gravity.BOTTOM);
                }
            } else {
                this.centerLayout = true;
                ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                int layoutId = resourceHelper.getLayoutId(
                        context, "gcjoint_sdk_dialog_login_confirm_center",
                        R.layout.gcjoint_sdk_dialog_login_confirm_center
                );
                this.setContentView(layoutId);
                SDKLog.INSTANCE.i(this.logTag, "center");
                Window window1 = this.getWindow();
                if (window1 != null) {
                    window1.setGravity(Gravity.CENTER);
                }
            }
        }

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");

        quitButton = this.findViewById(
                resourceHelper.getViewId(context, "btn_quit_game", R.id.btn_quit_game)
        );

        this.scrollView = this.findViewById(
                resourceHelper.getViewId(context, "content_scroll_layout", R.id.content_scroll_layout)
        );
        if (this.scrollView != null) {
            // Passes centerLayout as the mode flag with a 120 cap, so the cap follows the layout
            // chosen above.
            this.scrollView.updateMaxHeight(this.centerLayout, 120);
        }

        continueButton = this.findViewById(
                resourceHelper.getViewId(context, "btn_continue_login", R.id.btn_continue_login)
        );

        titleText = this.findViewById(
                resourceHelper.getViewId(context, "title_login_tv", R.id.title_login_tv)
        );

        coverImage = this.findViewById(
                resourceHelper.getViewId(context, "title_cover_iv", R.id.title_cover_iv)
        );

        if (quitButton != null) {
            quitButton.setOnClickListener(view -> onQuitClick(this, view));
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(view -> onContinueClick(this, view));
        }
        bindConfig();
    }

    /**
     * The first report argument "1" marks quit. The third is "1" when an activity code was bound
     * and "2" otherwise, for example "2" when the config failed to load. confirmed is set before
     * closing so the dismiss override does not call onContinueLogin.
     */
    private static final void onQuitClick(ConfirmLoginDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (dialog.activityCode.length() > 0) {
            dialog.session.getReporter().reportActionClick("1", dialog.activityCode, "1");
        } else {
            dialog.session.getReporter().reportActionClick("1", dialog.activityCode, "2");
        }
        dialog.confirmed = true;
        dialog.dismissImmediately();
        dialog.confirmListener.onQuitGame();
    }

    /**
     * Does nothing when there is no config, no content, an empty image URL or empty cancel tips.
     * So the cover and title only appear when all of them are present.
     */
    private void bindConfig() {
        LoginRealNameActivityConfig loginActivityConfig = fetchActivityConfig();
        if (loginActivityConfig != null) {
            ConfigContent content = loginActivityConfig.getConfigContent();
            if ((content == null || (TextUtils.isEmpty(content.getImageUrl()))
                    || (TextUtils.isEmpty(content.getCancelLoginTips())))) {
                return;
            }

            if (this.coverImage != null) {
                this.coverImage.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                this.titleText.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                this.titleText.setText(content.getCancelLoginTips());
            }

            // The centered layout loads the horizontal image and the bottom layout loads the
            // regular one. The default image is used both while loading and on error.
            String url = this.centerLayout ? content.getHorizonImageURL() : content.getImageUrl();
            if (this.coverImage != null) {
                ImageRequestBuilder request = ImageLoader.with(this.getContext())
                        .load(this.getContext(), url)
                        .placeholder(ImageLoader.defaultImage())
                        .error(ImageLoader.defaultImage());
                request.into(this.coverImage);
            }

            String activityCode = loginActivityConfig.getActivityCode();
            if (activityCode == null) {
                activityCode = "";
            }
            this.activityCode = activityCode;

            // Recorded only when the cover and title were actually shown.
            DialogTracker tracker = new DialogTracker();
            tracker.record(this.getContext(), this.session, "E15");
        }
    }

    /**
     * Reports "2" for continue, with the same third-argument rule as onQuitClick, and sets
     * confirmed. dismiss then skips its own onContinueLogin, so the listener gets exactly one
     * call, after the close.
     */
    private static final void onContinueClick(ConfirmLoginDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (dialog.activityCode.length() > 0) {
            dialog.session.getReporter().reportActionClick("2", dialog.activityCode, "1");
        } else {
            dialog.session.getReporter().reportActionClick("2", dialog.activityCode, "2");
        }
        dialog.confirmed = true;
        dialog.dismiss();
        dialog.confirmListener.onContinueLogin();
    }

    /**
     * Only the bottom layout is resized. The cover height is a quarter of the screen width minus
     * 72 dp. For example, a screen width of 1080 px with dpToPx(72) equal to 216 gives (1080 -
     * 216) / 4 = 216 px. A width of 0 or less leaves the height unchanged.
     */
    private void adjustCoverHeight() {
        if (!this.centerLayout) {
            int cardWidth = this.getScreenWidth();
            if (cardWidth > 0) {
                int padding = SdkEnv.INSTANCE.dpToPx(72);
                int layoutWidth = cardWidth - padding;
                // Integer division, so the result is rounded down.
                int coverHeight = layoutWidth * 1 / 4;
                ViewGroup.LayoutParams lp = this.coverImage == null ? null : this.coverImage.getLayoutParams();
                if (lp != null) {
                    lp.height = coverHeight;
                }
                if (this.coverImage != null) {
                    this.coverImage.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Returns whatever the callback stored by the time getActivityConfigData returns, or null if
     * nothing was stored by then.
     */
    private LoginRealNameActivityConfig fetchActivityConfig() {
        // The callback stores the loaded config in the reference
        Ref.ObjectRef<LoginRealNameActivityConfig> ref = new Ref.ObjectRef<>();
        this.session.getActivityConfigRepository().getActivityConfigData(new ActivityConfigCallback(ref, this));
        return ref.element;
    }

    /**
     * Any close not caused by a button is treated as continuing the login.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.confirmed) {
            this.confirmListener.onContinueLogin();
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
            Context context = this.getContext();
            window.setBackgroundDrawable(
                    context.getResources().getDrawable(
                            ResourceHelper.INSTANCE.getDrawableId(
                                    context, "game_sdk_transparent", R.color.game_sdk_transparent
                            )
                    )
            );
        }

        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // initViews runs before the reports below because bindConfig inside it sets activityCode.
        // That code decides between the "1" and "2" flags.
        this.initViews();
        this.adjustCoverHeight();

        // "1" means an activity config was bound and "2" means none was, the same rule the click
        // handlers use.
        if (this.activityCode.length() > 0) {
            this.session.getReporter().reportActivityAction("1", this.activityCode);
        } else {
            this.session.getReporter().reportActivityAction("2", this.activityCode);
        }
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // The normal font scale is applied before the views are rebuilt, so the new layout is
        // inflated with it.
        OsUtil.applyNormalFontScale(this.getContext().getResources());
        this.initViews();
        this.adjustCoverHeight();
    }
}
