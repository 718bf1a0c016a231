/*
 * Sizes a dialog window and animates its content in and out. show() adds the window with no window
 * transition, hides the content, then scales and fades it in, while dismiss() plays the reverse
 * before removing the window. setupWindow() chooses gravity and width from the stored
 * configuration, the device type and the orientation. It runs on every show() and on each
 * configuration change that alters the screen size. screenWidth and screenHeight keep the pixel
 * size last applied, and isScreenSizeChanged() compares new configurations against them.
 * showAnimSet and dismissAnimSet hold the running animations so a later show or dismiss can cancel
 * them.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.fallback.core.base.animation.SpringInterpolator;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import game.sdk.util.SdkEnv;
import game.sdk.util.DeviceUtils;
import game.sdk.util.OsUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ClassName:   BaseDialog
 */
public class BaseDialog extends Dialog {

    @NotNull
    private static final String TAG = "BaseDialog";
    private static final long DEFAULT_DURATION = 200; // 默认动画时长，200ms

    /**
     * Context from the constructor; show() and dismiss() check it for a destroyed or finishing
     * Activity.
     */
    private final Context context;
    /**
     * Configuration that all sizing reads; it is replaced only when a new configuration changes
     * the screen size.
     */
    private Configuration configuration;
    /**
     * Width in dp for centered layouts (landscape or tablet), capped in setupWindow(); subclasses
     * can replace it through the accessors.
     */
    private int horizontalWidth = 336;
    /**
     * When true, setupWindow() leaves gravity and width as they are and only applies the cutout
     * mode and the subclass hook.
     */
    private boolean useCustomWidth;
    /**
     * Pixel size recorded at the last show() or size change; zero until the first show(), so
     * before then any nonzero new size counts as a change.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * When true, the built-in scale and fade are skipped: content appears at once and dismissal
     * removes the window without delay.
     */
    private boolean useCustomAnimation;
    /**
     * Set once a dismiss animation is cancelled; doDismiss() then skips cancelling the animation
     * set.
     */
    private boolean isCancel;

    /**
     * Running show animation; package-visible so ShowAnimationListener can clear it when the
     * animation ends or is cancelled.
     */
    @Nullable
    AnimatorSet showAnimSet;
    /**
     * Running dismiss animation, cleared when it ends or is cancelled; show() checks it to keep
     * the window open during a dismissal.
     */
    @Nullable
    private AnimatorSet dismissAnimSet;

    @NotNull
    public static final DialogCompanion Companion = new DialogCompanion(null);

    /**
     * Holds no state or methods; Companion is its single instance.
     */
    public static final class DialogCompanion {
        private DialogCompanion() {
        }
        public /* synthetic */ DialogCompanion(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    /**
     * Throws if context is null, and keeps the context's current configuration as the starting
     * point for sizing.
     */
    public BaseDialog(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        horizontalWidth = 336;
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
        this.configuration = configuration;
    }

    /**
     * Converts the new dp size to pixels and reports a change when either dimension differs from
     * the recorded one; a rotation from 1080x2400 to 2400x1080 counts as a change.
     */
    private final boolean isScreenSizeChanged(Configuration newConfig) {
        SdkEnv sdkEnv = SdkEnv.INSTANCE;
        int newScreenWidth = sdkEnv.dpToPx(newConfig.screenWidthDp);
        int newScreenHeight = sdkEnv.dpToPx(newConfig.screenHeightDp);
        return newScreenWidth != screenWidth || newScreenHeight != screenHeight;
    }

    private final void setupWindow() {
        // Font scale is normalised before any layout work, on every relayout.
        OsUtil.applyNormalFontScale(context.getResources());
        WindowManager windowManager = null;
        Window window = getWindow();
        if (window != null) {
            windowManager = window.getWindowManager();
        }
        // Nothing is laid out when the window or its manager is missing.
        if (windowManager == null) {
            return;
        }
        WindowManager.LayoutParams dlp = null;
        Window window2 = getWindow();
        if (window2 != null) {
            dlp = window2.getAttributes();
        }
        // Pixel width of the stored configuration, which every width rule below is based on.
        int sw = getScreenWidth();
        if (!getUseCustomWidth()) {
            // Landscape centers the dialog, and portrait docks it to the bottom.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.CENTER);
                }
            } else {
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.setGravity(Gravity.BOTTOM);
                }
            }
            // Tablets override the orientation choice above: centered, with a capped width in
            // either orientation.
            if (DeviceUtils.INSTANCE.isPad()) {
                // 始终居中
                Window window5 = getWindow();
                if (window5 != null) {
                    window5.setGravity(Gravity.CENTER);
                }
                if (dlp != null) {
                    // horizontalWidth in dp, capped at the screen width less 48dp; at 3 px per dp,
                    // 336dp gives 1008px, and a 1000px-wide screen caps it at 1000 - 144 = 856px.
                    dlp.width = kotlin.ranges.RangesKt.coerceAtMost(SdkEnv.INSTANCE.dpToPx(getHorizontalWidth()),
                            sw - SdkEnv.INSTANCE.dpToPx(48));
                }
            } else {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏情况
                    if (dlp != null) {
                        dlp.width = kotlin.ranges.RangesKt.coerceAtMost(SdkEnv.INSTANCE.dpToPx(getHorizontalWidth()),
                            sw - SdkEnv.INSTANCE.dpToPx(48));
                    }
                } else { // 竖屏时左右各留 12dp
                    if (dlp != null) {
                        // At 3 px per dp, a 1080px-wide screen gives 1080 - 72 = 1008px.
                        dlp.width = sw - 2 * SdkEnv.INSTANCE.dpToPx(12);
                    }
                }
            }
        }
        // From Android P on, the window may extend into display cutout areas on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window6 = getWindow();
            WindowManager.LayoutParams lp = null;
            if (window6 != null) {
                lp = window6.getAttributes();
            }
            if (lp != null) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        // The subclass hook runs after gravity and width are set but before the attributes are
        // written back.
        setWindowConfig(getWindow());

        Window window7 = getWindow();
        if (window7 != null) {
            // Edited attributes take effect only once they are passed back through setAttributes.
            window7.setAttributes(dlp);
        }
    }

    @NotNull
    public final Configuration getConfiguration() {
        return configuration;
    }

    protected final void setConfiguration(@NotNull Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "<set-?>");
        this.configuration = configuration;
    }

    protected void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }

    protected void setUseCustomWidth(boolean useCustomWidth) {
        this.useCustomWidth = useCustomWidth;
    }

    /**
     * setupWindow() reads the width through this getter, so a subclass override changes the width
     * that is used.
     */
    protected int getHorizontalWidth() {
        return horizontalWidth;
    }

    protected boolean getUseCustomWidth() {
        return useCustomWidth;
    }

    public boolean getUseCustomAnimation() {
        return useCustomAnimation;
    }

    /**
     * Derived from the stored configuration on each call, unlike the cached screenWidth field.
     */
    public int getScreenWidth() {
        return SdkEnv.INSTANCE.dpToPx(configuration.screenWidthDp);
    }

    public int getScreenHeight() {
        return SdkEnv.INSTANCE.dpToPx(configuration.screenHeightDp);
    }

    /**
     * Records the new size first so later isScreenSizeChanged() checks compare against it, then
     * lays the window out again; subclasses extend this to adjust their content.
     */
    public void onScreenSizeChanged() {
        SDKLog.INSTANCE.i(TAG, "onScreenSizeChanged @" + this.hashCode());
        // 更新屏幕宽高
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        setupWindow();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        SDKLog.INSTANCE.i(TAG, "onConfigurationChanged @" + this.hashCode() +" orientation=" + newConfig.orientation);

        // Only a pixel-size change replaces the stored configuration, so a change that keeps the
        // same size also keeps the old orientation value.
        final boolean isScreenSizeChanged = isScreenSizeChanged(newConfig);
        if (isScreenSizeChanged) {
            configuration = newConfig;
            onScreenSizeChanged();
        }
    }

    /**
     * Empty by default; setupWindow() calls it with the dialog window, which may be null.
     */
    public void setWindowConfig(@Nullable Window window) {
        // 供子类定制窗口属性
    }

    /**
     * Scales the content view from 0.8 to 1 and fades it in over 200ms; the listener makes the
     * view visible when the animation starts.
     */
    private void showAnim() {
        final View view = findViewById(android.R.id.content);
        if (view == null) {
            return;
        }

        // In custom animation mode the content is shown at once, with no animation.
        if (getUseCustomAnimation()) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        // A running show animation is cancelled first so two sets never drive the same view
        // properties.
        if (showAnimSet != null && showAnimSet.isRunning()) {
            showAnimSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.8f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.8f, 1.0f});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        scaleX.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        scaleY.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        alpha.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.addListener(new ShowAnimationListener(view, this));
        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.start();
        this.showAnimSet = animatorSet;
    }

    /**
     * Removes the window through the parent dismiss, then stops a still running dismiss animation
     * unless that animation was already cancelled.
     */
    private void doDismiss() {
        super.dismiss();
        if (dismissAnimSet != null && dismissAnimSet.isRunning() && !isCancel) {
            dismissAnimSet.cancel();
        }
    }

    /**
     * Reverse of showAnim(): scales to 0.8 and fades out, then removes the window when the
     * animation ends or is cancelled.
     */
    private void dismissAnim() {
        if (getUseCustomAnimation()) {
            doDismiss();
            return;
        }
        final View view = findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        if (dismissAnimSet != null && dismissAnimSet.isRunning()) {
            dismissAnimSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 0.8f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 0.8f});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        scaleX.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        scaleY.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        alpha.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NotNull Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationEnd(animation);
                doDismiss();
                // Cleared so that show() no longer sees a dismissal in progress.
                dismissAnimSet = null;
            }

            @Override
            public void onAnimationCancel(@NotNull Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationCancel(animation);
                // Marked before doDismiss() so that it does not cancel the set that is already
                // being cancelled.
                isCancel = true;
                doDismiss();
                dismissAnimSet = null;
            }
        });
        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.start();
        dismissAnimSet = animatorSet;
    }

    @Override
    public void show() {
        // A dialog tied to a destroyed or finishing Activity is not shown; it is dismissed
        // instead.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                doDismiss();
                return;
            }
        }
        // A show during the dismiss animation keeps the window: the animation no longer removes it
        // and the content animates in again.
        if (dismissAnimSet != null && dismissAnimSet.isRunning()) {
            dismissAnimSet.removeAllListeners();
            dismissAnimSet.cancel();
            dismissAnimSet = null;
            showAnim();
        }
        // Only a dialog that is not showing is added again; one that is already showing just has
        // its layout refreshed below.
        if (!isShowing()) {
            try {
                Window window = getWindow();
                if (window != null) {
                    // Turns off the window's own transition so that only the content animation
                    // below is seen.
                    window.setWindowAnimations(0);
                }
                Window window2 = getWindow();
                if (window2 != null) {
                    // The window is added as not focusable and made focusable again right after
                    // super.show() returns.
                    window2.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                super.show();
                SdkEnv sdkEnv = SdkEnv.INSTANCE;
                Window window3 = getWindow();
                // The scale is applied to the decor view, which is null when there is no window.
                sdkEnv.applyScaleToView(window3 == null ? null : window3.getDecorView());
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                // Content starts hidden so that it does not appear at full size before showAnim()
                // reveals it when the animation starts.
                findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
                showAnim();
            } catch (Throwable tr) {
                SDKLog.INSTANCE.i(TAG, "show dialog error:" + tr.getMessage());
            }
        }
        // Layout and the recorded size are refreshed on every call, including when the dialog was
        // already showing.
        setupWindow();
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
    }

    @Override
    public void dismiss() {
        try {
            // Only a live Activity gets the animated dismissal; otherwise the window is removed at
            // once.
            if (context instanceof Activity && !((Activity) context).isDestroyed()
                && !((Activity) context).isFinishing()) {
                dismissAnim();
            } else {
                super.dismiss();
            }
        } catch (Exception exception) {
            SDKLog.INSTANCE.i(TAG, "dismiss dialog error:" + exception.getMessage());
        }
    }

    @Override
    public void dismissImmediately() {
        try {
            super.dismissImmediately();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(TAG, "dismiss dialog error:" + e.getMessage());
        }
    }


}
