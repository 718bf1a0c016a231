/*
 * Shows a non-cancelable permission description dialog whose layout depends on orientation:
 * landscape and fold screens get a centered layout, portrait a bottom-anchored one. The
 * description sits in a MaxHeightScrollView whose maximum height comes from updateScrollHeight.
 * That method runs on show, after a screen size change, and from DescLayoutListener once the title
 * has been laid out. The listener writes the title's line count through the static accessors
 * before the height is computed, so the extra landscape height applies only to multi-line titles.
 * A gradient button container is shown or hidden as the scroll view reports scrolling.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.util.SdkEnv;
import game.sdk.util.DeviceUtils;
import game.sdk.util.OsUtil;
import joint.game.sdk.ui.base.jointsdk.R;
import game.sdk.util.ResourceHelper;

@SuppressLint("UseCompatLoadingForDrawables")
public final class PermissionDescDialog extends BaseDialog {
    @NotNull
    private final UserSession session;
    @Nullable
    private View buttonContainer;
    private boolean landscape;
    /**
     * Starts at 1 so any height update before the title is measured uses collapsedHeight alone.
     */
    private int lineCount = 1;
    @Nullable
    private MaxHeightScrollView scrollView;
    /**
     * Base height passed to updateMaxHeight. In landscape on a non-fold screen with two or more lines,
     * half the measured text height, scaled, is added to it.
     */
    private int collapsedHeight = 44;

    public PermissionDescDialog(@NotNull UserSession session, @NotNull Context context) {
        super(context);
        this.session = session;
        initViews();
    }

    /**
     * Runs from the constructor and again on every screen size change, re-inflating the content
     * view and registering fresh listeners on the new views.
     */
    private final void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getContext().getDrawable(ResourceHelper.INSTANCE.getDrawableId(getContext(), "game_sdk_transparent", R.color.game_sdk_transparent)));
        }

        Window window2 = getWindow();
        if (window2 != null && window2.getWindowManager() != null) {
            // Fold screens use the landscape layout even when held in portrait.
            if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.INSTANCE.isFoldScreen()) {
                this.landscape = true;
                setContentView(ResourceHelper.INSTANCE.getLayoutId(getContext(), "gcjoint_sdk_dialog_permission_desc_land", R.layout.gcjoint_sdk_dialog_permission_desc_land));
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.CENTER);
                }
            } else {
                this.landscape = false;
                setContentView(ResourceHelper.INSTANCE.getLayoutId(getContext(), "gcjoint_sdk_dialog_permission_desc_port", R.layout.gcjoint_sdk_dialog_permission_desc_port));
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.setGravity(Gravity.BOTTOM);
                }
            }
        }
        setCancelable(false);
        TextView titleView = findViewById(ResourceHelper.INSTANCE.getViewId(getContext(), "desc_title", R.id.desc_title));
        TextView descView = findViewById(ResourceHelper.INSTANCE.getViewId(getContext(), "tv_permission_desc", R.id.tv_permission_desc));
        View gotItButton = findViewById(ResourceHelper.INSTANCE.getViewId(getContext(), "btn_got_it", R.id.btn_got_it));
        this.scrollView = findViewById(ResourceHelper.INSTANCE.getViewId(getContext(), "scroll_view", R.id.scroll_view));
        this.buttonContainer = findViewById(ResourceHelper.INSTANCE.getViewId(getContext(), "ll_button_gradient", R.id.ll_button_gradient));
        // The content string is a format pattern: "6" fills its single placeholder and the result
        // is parsed as HTML. From API 24 the flags overload is used with 0 (legacy mode); below
        // that, the older one-argument form.
        String string = getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(getContext(), "game_sdk_china_ams_permission_dialog_content", R.string.game_sdk_china_ams_permission_dialog_content));
        if (Build.VERSION.SDK_INT >= 24) {
            String format = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            descView.setText(Html.fromHtml(format, 0));
        } else {
            String format = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            descView.setText(Html.fromHtml(format));
        }
        descView.setVisibility(View.VISIBLE);
        // The title's line count is only known after layout, so measurement is deferred to
        // DescLayoutListener, which may then enlarge the scroll area.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new DescLayoutListener(titleView, this));
        gotItButton.setOnClickListener((v) -> {
            // Opens the session's target page before closing the dialog.
            session.getActivityStarter().startActivity(session.getTargetPage());
            dismiss();
        });

        MaxHeightScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.setMeasureMaxHeight(true);
            // The button gradient is shown while scrolling, hidden once scrolling stops, and
            // otherwise follows the scroll view's bottom-visibility callback.
            scrollView.setOnScrollListener(new MaxHeightScrollView.ScrollListener() {
                @Override
                public void onScrolling(int startScrollY) {
                    setButtonContainerVisible(true);
                }

                @Override
                public void onBottomChanged(boolean isVisible) {
                    setButtonContainerVisible(isVisible);
                }

                @Override
                public void onScrollStopped() {
                    setButtonContainerVisible(false);
                }
            });
        }
        return;
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // Restores the normal font scale before rebuilding so the new layout is measured with it.
        // The scroll height is then reset with no extra text height, and the new title listener
        // may enlarge it afterwards.
        OsUtil.applyNormalFontScale(getContext().getResources());
        initViews();
        updateScrollHeight(0.0f);
    }

    @Override
    public void show() {
        super.show();
        // Sizing after show uses the current lineCount and no extra height, so a landscape dialog
        // starts at collapsedHeight until the title listener reports.
        updateScrollHeight(0.0f);
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space in the layout; a missing container is
     * ignored.
     */
    private final void setButtonContainerVisible(boolean isVisible) {
        if (isVisible) {
            View view = this.buttonContainer;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View view = this.buttonContainer;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the scroll view's max height: portrait passes false with collapsedHeight, while
     * landscape or fold passes true. For example, landscape non-fold with lineCount 3 and height
     * 120 gives collapsedHeight 44 plus scaleToInt(60). A fold screen gets collapsedHeight only,
     * whatever the line count.
     */
    private final void updateScrollHeight(float height) {
        int i;
        boolean isFoldScreen = DeviceUtils.INSTANCE.isFoldScreen();
        if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isFoldScreen) {
            if (!isFoldScreen && this.lineCount >= 2) {
                // A zero height, as passed by show and onScreenSizeChanged, adds nothing.
                if (height > 0.0f) {
                    i = SdkEnv.INSTANCE.scaleToInt(height / 2);
                } else {
                    i = 0;
                }
                MaxHeightScrollView maxHeightScrollView = this.scrollView;
                if (maxHeightScrollView != null) {
                    maxHeightScrollView.updateMaxHeight(true, this.collapsedHeight + i);
                    return;
                }
                return;
            }
            MaxHeightScrollView maxHeightScrollView2 = this.scrollView;
            if (maxHeightScrollView2 != null) {
                maxHeightScrollView2.updateMaxHeight(true, this.collapsedHeight);
                return;
            }
            return;
        }
        MaxHeightScrollView maxHeightScrollView3 = this.scrollView;
        if (maxHeightScrollView3 != null) {
            maxHeightScrollView3.updateMaxHeight(false, this.collapsedHeight);
        }
        return;
    }

    // Accessors used by DescLayoutListener
    public static final int getLineCount(PermissionDescDialog dialog) {
        return dialog.lineCount;
    }

    public static final void applyScrollHeight(PermissionDescDialog dialog, float height) {
        dialog.updateScrollHeight(height);
    }

    /**
     * Only stores the count; the listener resizes separately through applyScrollHeight.
     */
    public static final void setLineCount(PermissionDescDialog dialog, int lineCount) {
        dialog.lineCount = lineCount;
    }

    public static final Configuration getDialogConfiguration(PermissionDescDialog dialog) {
        return dialog.getConfiguration();
    }

    public static final class PermissionDescDialogFactory extends BaseDialogBuilder {
        public PermissionDescDialogFactory(@NotNull UserSession session) {
            super(session, 0, null, 6, null);
        }

        @Override
        public Dialog build() {
            return createDialog();
        }

        @NotNull
        public PermissionDescDialog createDialog() {
            // requireNonNull throws NullPointerException when the builder has no context.
            return new PermissionDescDialog(getSession(), Objects.requireNonNull(getContext()));
        }
    }
}
