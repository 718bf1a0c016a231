/*
 * Shows an update prompt for the app described by an AppInfoBtoBean and reports the user's choice
 * to an ActionListener. The Builder creates the dialog from the session context. onCreate calls
 * setupViews, which inflates the layout, binds name, version, size, description and icon, hides
 * cancel for forced updates and wires both buttons. Confirm picks a target with getUpdateTarget
 * and sends it to onAction; cancel sends onCancel. The userClicked flag ties the click handlers to
 * the dismiss override, so a close without a click is also reported as a cancel. Window gravity
 * and scroll height depend on orientation and tablet detection, and are reapplied when the screen
 * size changes.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.task.ContextHolder;
import game.sdk.util.SdkEnv;
import game.sdk.util.PackageChecker;
import game.sdk.util.ImageLoader;
import game.sdk.util.DeviceUtils;
import game.sdk.util.OsUtil;
import sdk.joint.core.ui.res.gen.R;
import game.sdk.util.ResourceHelper;

public final class AppUpdateDialog
extends BaseDialog {
    private AppInfoBtoBean appInfo;
    /**
     * Receives onAction with the update target, or onCancel.
     */
    private ActionListener clickListener;
    private String code;
    private boolean flag;
    private Context context;
    /**
     * Set by either button handler before the dialog closes. dismiss checks it, so a click does
     * not also produce onCancel, while any other close does.
     */
    private boolean userClicked;
    private MaxHeightScrollView scrollView;
    private View bottomGradation;
    private TextView updateDescView;
    private TextView detailsTitleView;
    private LinearLayout detailsLayout;
    private TextView versionNameView;
    private TextView sizeNowView;
    private View cancelView;
    private Button confirmButton;
    /**
     * Fixed at 132 in the constructor and passed to MaxHeightScrollView.updateMaxHeight together
     * with the orientation flag.
     */
    private final int maxScrollHeight;
    private static final void onCancelClick(@NotNull AppUpdateDialog dialog, View view) {
        // Must be set before dismiss so the dismiss override skips its own onCancel; the listener
        // then hears onCancel once, from here.
        dialog.userClicked = true;
        dialog.dismiss();
        ActionListener actionListener = dialog.clickListener;
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    private final void bindScrollView() {
        ResourceHelper resourceUtil = ResourceHelper.INSTANCE;
        Context context = this.getContext();
        // Views are resolved through ResourceHelper by name, with the generated id passed
        // alongside; the results are null-checked because the layout may lack them.
        this.scrollView = this.findViewById(resourceUtil.getViewId(context, "scrollview", R.id.scrollview));
        this.bottomGradation = this.findViewById(resourceUtil.getViewId(context, "bottom_gradation", R.id.bottom_gradation));
        MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMeasureMaxHeight(true);
            // The bottom gradation shows while scrolling, follows the flag passed to
            // onBottomChanged, and hides once scrolling stops.
            maxHeightScrollView.setOnScrollListener(new MaxHeightScrollView.ScrollListener(){

                @Override
                public void onScrolling(int n) {
                    AppUpdateDialog.setGradationFromScroll(AppUpdateDialog.this, true);
                }

                @Override
                public void onBottomChanged(boolean bl) {
                    AppUpdateDialog.setGradationFromScroll(AppUpdateDialog.this, bl);
                }

                @Override
                public void onScrollStopped() {
                    AppUpdateDialog.setGradationFromScroll(AppUpdateDialog.this, false);
                }
            });
        }
    }

    /**
     * Static bridge that lets the anonymous scroll listener reach the private setGradationVisible.
     */
    public static final void setGradationFromScroll(AppUpdateDialog appUpdateDialog, boolean bl) {
        appUpdateDialog.setGradationVisible(bl);
    }

    private final void updateScrollHeight() {
        // Portrait phones pass false, and landscape or tablet layouts pass true, both with the
        // same maxScrollHeight. Nothing happens while scrollView is still null.
        if (this.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.INSTANCE.isPad()) {
            MaxHeightScrollView maxHeightScrollView = this.scrollView;
            if (maxHeightScrollView != null) {
                maxHeightScrollView.updateMaxHeight(false, this.maxScrollHeight);
            }
        } else {
            MaxHeightScrollView maxHeightScrollView = this.scrollView;
            if (maxHeightScrollView != null) {
                maxHeightScrollView.updateMaxHeight(true, this.maxScrollHeight);
            }
        }
    }

    private final void setGradationVisible(boolean bl) {
        View view;
        if (bl) {
            view = this.bottomGradation;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view = this.bottomGradation;
            if (view != null) {
                // INVISIBLE rather than GONE keeps the gradation's space in the layout, so hiding
                // it does not shift the content.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NotNull
    public final AppUpdateDialog setCode(@NotNull String string) {
        this.code = string;
        return this;
    }

    @NotNull
    public final AppUpdateDialog setFlag(boolean bl) {
        this.flag = bl;
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setupViews();
    }

    private final void setupViews() {
        Window window = this.getWindow();
        if (window != null) {
            // Portrait phones anchor the dialog to the bottom; landscape or tablet layouts center
            // it.
            if (this.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.INSTANCE.isPad()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }
        }
        this.setCanceledOnTouchOutside(false);
        // Outside touches and cancel requests are refused, so the dialog closes through the
        // buttons or a dismiss from code.
        this.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        ResourceHelper resourceUtil = ResourceHelper.INSTANCE;
        Context context = this.getContext();
        int layoutId = resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_update", R.layout.gcjoint_sdk_dialog_update);
        // Inflated with no parent and set as the whole content, so each call replaces the earlier
        // view tree and the view fields below are rebound to the new one.
        View root = inflater.inflate(layoutId, null);
        this.setContentView(root);
        ImageView imageView = this.findViewById(resourceUtil.getViewId(this.getContext(), "app_icon", R.id.app_icon));
        TextView textView = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "tv_app_name", R.id.tv_app_name));
        TextView textView2 = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "title_version", R.id.title_version));
        TextView textView3 = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "title_size", R.id.title_size));
        this.updateDescView = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "gcjoint_sdk_tv_update_desc", R.id.gcjoint_sdk_tv_update_desc));
        this.versionNameView = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "title_code", R.id.title_code));
        this.sizeNowView = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "title_size_now", R.id.title_size_now));
        this.detailsTitleView = (TextView)this.findViewById(resourceUtil.getViewId(this.getContext(), "title_details", R.id.title_details));
        this.detailsLayout = (LinearLayout)this.findViewById(resourceUtil.getViewId(this.getContext(), "ll", R.id.ll));
        this.cancelView = this.findViewById(resourceUtil.getViewId(this.getContext(), "cancel", R.id.cancel));
        this.confirmButton = (Button)this.findViewById(resourceUtil.getViewId(this.getContext(), "confirm", R.id.confirm));
        this.bindScrollView();
        // The label strings get ':' appended in code, so the resources hold only the bare words.
        textView2.setText(this.getContext().getString(resourceUtil.getStringId(this.getContext(), "game_sdk_game_version", R.string.game_sdk_game_version)) + ':');
        textView3.setText(this.getContext().getString(resourceUtil.getStringId(this.getContext(), "game_sdk_game_size", R.string.game_sdk_game_size)) + ':');
        // With no appInfo, the views keep their layout defaults, but the buttons below are still
        // wired.
        AppInfoBtoBean appInfoBtoBean = this.appInfo;
        if (appInfoBtoBean != null) {
            Drawable drawable = null;
            CharSequence appLabel = null;
            CharSequence apkName = appInfoBtoBean.getApkName();
            CharSequence iconUrl = appInfoBtoBean.getIconUrl();
            // Without a name or icon from the server, use the installed package's label and icon
            if (apkName == null || apkName.length() == 0 || iconUrl == null || iconUrl.length() == 0) {
                try {
                    // The lookup runs when either value is missing; for example, a server name
                    // with no icon URL still loads the installed icon. Failures are only logged,
                    // leaving label and icon null.
                    PackageInfo packageInfo = this.getContext().getPackageManager().getPackageInfo(appInfoBtoBean.getPackageName(), 0);
                    appLabel = this.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                    drawable = this.getContext().getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
                }
                catch (Throwable throwable) {
                    SDKLog.INSTANCE.e("AutomaticDialog init get package exception msg =" + throwable.getMessage());
                }
            }
            TextView sizeNow = this.sizeNowView;
            if (sizeNow != null) {
                sizeNow.setText(SdkEnv.INSTANCE.formatSize(appInfoBtoBean.getApkSize()));
            }
            TextView versionName = this.versionNameView;
            if (versionName != null) {
                versionName.setText(appInfoBtoBean.getVersionName());
            }
            CharSequence apkName1 = appInfoBtoBean.getApkName();
            // The server name is used when present; otherwise the installed label, which is null
            // if the lookup failed.
            textView.setText(apkName1 != null && apkName1.length() != 0 ? appInfoBtoBean.getApkName() : appLabel);
            TextView updateDesc = this.updateDescView;
            if (updateDesc != null) {
                updateDesc.setText(appInfoBtoBean.getUpdateDescription());
            }
            AppInfoBtoBean info = this.appInfo;
            Intrinsics.checkNotNull(info);
            // A forced update hides the cancel view, leaving confirm as the only button.
            // checkNotNull throws if the layout has no cancel view.
            if (info.getForceUpdate()) {
                View view = this.cancelView;
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.GONE);
            } else {
                View view = this.cancelView;
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.VISIBLE);
            }
            CharSequence updateDescription = info.getUpdateDescription();
            // An empty or missing description hides the details title, its container and the text
            // together, so no empty section shows.
            if (updateDescription == null || updateDescription.length() == 0) {
                TextView detailsTitle = this.detailsTitleView;
                Intrinsics.checkNotNull(detailsTitle);
                detailsTitle.setVisibility(View.GONE);
                LinearLayout layout = this.detailsLayout;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.GONE);
                TextView desc = this.updateDescView;
                Intrinsics.checkNotNull(desc);
                desc.setVisibility(View.GONE);
            } else {
                TextView detailsTitle = this.detailsTitleView;
                Intrinsics.checkNotNull(detailsTitle);
                detailsTitle.setVisibility(View.VISIBLE);
                LinearLayout layout = this.detailsLayout;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.VISIBLE);
                TextView desc = this.updateDescView;
                Intrinsics.checkNotNull(desc);
                desc.setVisibility(View.VISIBLE);
            }
            if (imageView != null) {
                AppInfoBtoBean info3 = this.appInfo;
                CharSequence url = info3 != null ? info3.getIconUrl() : null;
                // Without an icon URL, the installed icon from the fallback is used, which may be
                // null. Otherwise ImageLoader fetches the URL, with the default image as both
                // placeholder and error image.
                if (url == null || url.length() == 0) {
                    imageView.setImageDrawable(drawable);
                } else {
                    AppInfoBtoBean info4 = this.appInfo;
                    ImageLoader.with(this.getContext()).load(this.getContext(), info4 != null ? info4.getIconUrl() : null).placeholder(ImageLoader.defaultImage()).error(ImageLoader.defaultImage()).into(imageView);
                }
            }
        }
        View cancel = this.cancelView;
        if (cancel != null) {
            // The listeners are attached even without appInfo, and again after each rebuild, since
            // the buttons are then new views.
            cancel.setOnClickListener(view -> AppUpdateDialog.onCancelClick(this, view));
        }
        Button confirm = this.confirmButton;
        if (confirm != null) {
            confirm.setOnClickListener(view -> AppUpdateDialog.onConfirmClick(this, view));
        }
    }

    private static final void onConfirmClick(@NotNull AppUpdateDialog appUpdateDialog, View view) {
        // Target 0 keeps the flow in this app: the listener hears onAction(0) before dismiss,
        // whose override sees userClicked and sends no onCancel. Targets 1 and 2 close through
        // dismissFromUserClickToJumpToOtherApp first and then report the target.
        int n = appUpdateDialog.getUpdateTarget();
        if (n == 0) {
            appUpdateDialog.userClicked = true;
            ActionListener actionListener = appUpdateDialog.clickListener;
            if (actionListener != null) {
                actionListener.onAction(0);
            }
            appUpdateDialog.dismiss();
        } else if (n == 1) {
            appUpdateDialog.userClicked = true;
            appUpdateDialog.dismissFromUserClickToJumpToOtherApp();
            ActionListener actionListener = appUpdateDialog.clickListener;
            if (actionListener != null) {
                actionListener.onAction(1);
            }
        } else if (n == 2) {
            appUpdateDialog.userClicked = true;
            appUpdateDialog.dismissFromUserClickToJumpToOtherApp();
            ActionListener actionListener = appUpdateDialog.clickListener;
            if (actionListener != null) {
                actionListener.onAction(2);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(); if scrollView is still null at that point, the call does
        // nothing.
        this.updateScrollHeight();
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // OsUtil.applyNormalFontScale runs on the resources before the rebuild, so the re-inflated
        // views pick up its setting. setupViews then rebuilds the views, and the scroll height is
        // reapplied for the new orientation.
        OsUtil.applyNormalFontScale(this.getContext().getResources());
        this.setupViews();
        this.updateScrollHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any close not preceded by a button click, such as one from code, is reported as
        // onCancel.
        if (!this.userClicked) {
            ActionListener actionListener = this.clickListener;
            if (actionListener != null) {
                actionListener.onCancel();
            }
        }
    }

    public AppUpdateDialog(@NotNull Context context, @Nullable AppInfoBtoBean appInfoBtoBean, @NotNull ActionListener actionListener) {
        super(context);
        // Final, and the same for every instance.
        this.maxScrollHeight = 132;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.appInfo = appInfoBtoBean;
        this.clickListener = actionListener;
        this.context = context;
    }

    // 1: game center installed, 2: app market installed and usable, 0: neither
    private final int getUpdateTarget() {
        PackageChecker packageChecker = PackageChecker.INSTANCE;
        ContextHolder appContextHolder = ContextHolder.getInstance();
        // Both packages are looked up through the application context from ContextHolder, not the
        // dialog's own context.
        PackageInfo packageInfo = packageChecker.getPackageInfo(appContextHolder.getContext(), "com.hihonor.gamecenter");
        PackageInfo packageInfo2 = packageChecker.getPackageInfo(appContextHolder.getContext(), "com.hihonor.appmarket");
        // The game center check comes first, so with both installed the result is 1. The market
        // counts only if SdkEnv.supportsMarketJump() is true, so an installed market without that
        // support gives 0.
        if (packageInfo != null) {
            return 1;
        }
        if (packageInfo2 != null && SdkEnv.INSTANCE.supportsMarketJump()) {
            return 2;
        }
        return 0;
    }

    public static final class Builder
    extends BaseDialogBuilder {
        private AppInfoBtoBean appInfo;
        private ActionListener clickListener;

        public Builder(@NotNull UserSession session, @Nullable AppInfoBtoBean appInfoBtoBean, @NotNull ActionListener actionListener, @NotNull Function0<Unit> initBlock) {
            // Only the data needed to construct the dialog is stored; the dialog itself is created
            // at build time.
            super(session, 0, initBlock);
            this.appInfo = appInfoBtoBean;
            this.clickListener = actionListener;
        }

        @NotNull
        public AppUpdateDialog create() {
            Context context = this.getContext();
            // The builder's context must be available when the dialog is built; checkNotNull
            // throws otherwise.
            Intrinsics.checkNotNull(context);
            return new AppUpdateDialog(context, this.appInfo, this.clickListener);
        }

        @Override
        public Dialog build() {
            // The BaseDialogBuilder entry point; each call returns a new dialog.
            return this.create();
        }
    }
}
