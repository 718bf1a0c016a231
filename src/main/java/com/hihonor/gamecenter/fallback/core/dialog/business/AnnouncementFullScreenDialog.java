/*
 * Shows an announcement as a full-screen image dialog with a close button and an optional checkbox
 * for hiding it for a number of days; the nested AnnouncementDialogTask builds it from a session
 * and an announcement. The constructor binds the views and reports the notice, then show() makes
 * the window full screen and sizes the image for the current orientation, which is redone whenever
 * the screen size changes. Tapping the image either opens its link in a web view or hands it to
 * handleLink, while Back and the close button first apply the hide choice. The dismiss callback
 * fires at most once, only for dialogs opened from SDK init, and userDismissed stops the dismissal
 * report when the user left by jumping elsewhere.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUrlChecker;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import game.sdk.util.ImageLoader;
import game.sdk.util.OsUtil;
import app.report.EventReporter;
import game.sdk.util.SdkEnv;
import app.union.block.UnionBlockChecker;
import sdk.game.joint.support.base.res.R;
import game.sdk.util.ResourceHelper;

@SuppressLint("UseCompatLoadingForDrawables")
public final class AnnouncementFullScreenDialog extends BaseDialog {
    @NotNull()
    public static final Companion Companion = new Companion();
    private static final String TAG = "AnnouncementFullScreenDialog";
    private ImageView announcementImage;
    /**
     * True when the dialog was opened during SDK init; only then does invokeCallbackIfNeeded run
     * dismissCallback.
     */
    private boolean fromSdkInit;
    /**
     * Set before dismissing when the user jumps to another screen or app, so the dismiss listener
     * skips its report.
     */
    private boolean userDismissed;
    private CheckBox fullScreenShowCheckBox;
    /**
     * Set when the link opens as a web-view dialog that takes over dismissCallback, which keeps
     * this dialog from firing it too.
     */
    private boolean webViewOpened;
    /**
     * Nulled after its first call, so dismiss, handleLink and the download-tip confirm together
     * invoke it at most once.
     */
    private DialogCallback dismissCallback;
    private UserSession session;
    /**
     * Starts true and is returned to BaseDialog through getUseCustomWidth.
     */
    private boolean useCustomWidth;

    public AnnouncementFullScreenDialog(
            @NotNull() Context context,
            @NotNull() UserSession session,
            boolean fromSdkInit,
            @NotNull() UnionAnnouncements mUnionAnnouncement,
            @Nullable() DialogCallback dismissCallback) {
        super(context);
        this.useCustomWidth = true;
        Window localWindow = getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.INSTANCE
                    .getDrawableId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        setCanceledOnTouchOutside(false);
        // The listener only runs on dismissal, after the fields below are assigned, so it can read
        // session and announcement even though it is registered first.
        setOnDismissListener((DialogInterface.OnDismissListener) (i) -> {
            if (this.userDismissed) {
                return;
            } else {
                this.session.getReporter()
                        .reportActivityType(String.valueOf(this.announcement.getId()), "2", "1");
            }
        });
        this.session = session;
        this.fromSdkInit = fromSdkInit;
        this.announcement = mUnionAnnouncement;
        this.dismissCallback = dismissCallback;
        // Must follow the field assignments because binding reads announcement, session and
        // fromSdkInit.
        bindViews(this.announcement);
    }

    private UnionAnnouncements announcement;

    @Override
    public void onBackPressed() {
        SDKLog.INSTANCE.i(TAG, "onBackPressed ONCLICK_CANCEL");
        // Records the hide choice before dismissing, just as the close button does.
        applyShieldLogic();
        dismiss();
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        OsUtil.applyNormalFontScale(this.getContext().getResources());
        // Re-sizes and reloads the image, because the size and the image URL both depend on
        // orientation.
        resizeForOrientation();
    }

    private void setupFullScreenWindow() {
        OsUtil.applyNormalFontScale(this.getContext().getResources());
        Window localWindow = this.getWindow();
        // The whole setup is skipped when there is no window or window manager.
        if ((localWindow != null ? localWindow.getWindowManager() : null) != null) {
            Window windowGravity = this.getWindow();
            if (windowGravity != null) {
                windowGravity.setGravity(Gravity.CENTER);
            }
            Window windowTranslucent = this.getWindow();
            if (windowTranslucent != null) {
                windowTranslucent.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Display-cutout mode exists from API 28, so the short-edges layout is set only there,
            // letting content extend under a notch.
            if (Build.VERSION.SDK_INT >= 28) {
                Window windowCutout = this.getWindow();
                WindowManager.LayoutParams attributes =
                        windowCutout != null ? windowCutout.getAttributes() : null;
                if (attributes != null) {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                Window windowAttributes = this.getWindow();
                if (windowAttributes != null) {
                    windowAttributes.setAttributes(attributes);
                }
                Window windowLayoutFlags = this.getWindow();
                if (windowLayoutFlags != null) {
                    windowLayoutFlags.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                }
            }
            Window windowFullscreen = this.getWindow();
            if (windowFullscreen != null) {
                windowFullscreen.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams params =
                    !(this.getWindow() == null) ? this.getWindow().getAttributes() : null;
            if (params != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                params.width = -1;
            }
            if (params != null) {
                params.height = -1;
            }
            if (params != null) {
                // 17 is Gravity.CENTER.
                params.gravity = 17;
            }
            Window windowApply = this.getWindow();
            if (windowApply != null) {
                windowApply.setAttributes(params);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show(), and the image is then sized against
        // the final window.
        setupFullScreenWindow();
        resizeForOrientation();
    }

    private void resizeForOrientation() {
        // Each orientation uses its own base image size in dp: 445x226 for landscape and 280x375
        // for portrait.
        if (this.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.resizeImage(445, 226);
        } else {
            this.resizeImage(280, 375);
        }
    }

    // Fits the image into the available screen area, keeping its aspect ratio when it has to shrink.
    private void resizeImage(int imageWidth, int imageHeight) {
        // Leaves 48dp of horizontal and 72dp of vertical margin, plus another 40dp vertically when
        // the checkbox is visible.
        int screenWidth = this.getScreenWidth() - SdkEnv.INSTANCE.dpToPx(48);
        int screenHeight = this.getScreenHeight() - SdkEnv.INSTANCE.dpToPx(72);
        boolean hasCheckboxVisible =
                this.fullScreenShowCheckBox != null && this.fullScreenShowCheckBox.getVisibility() == View.VISIBLE;
        if (hasCheckboxVisible) {
            screenHeight = screenHeight - SdkEnv.INSTANCE.dpToPx(40);
        }
        int finalWidth;
        int finalHeight;
        // The image scales down only when it overflows in either direction; otherwise it keeps its
        // full dp size.
        if (screenWidth < SdkEnv.INSTANCE.dpToPx(imageWidth)
                || screenHeight < SdkEnv.INSTANCE.dpToPx(imageHeight)) {
            float ratio = imageWidth / (float) imageHeight;
            float screenRatio = screenWidth / (float) screenHeight;
            // The limiting side is chosen by comparing aspect ratios: if dpToPx doubled its
            // argument on a 600x1000px screen with the checkbox shown, the space is 504x776, and
            // portrait 280x375 (ratio 0.747 against 0.649) is width-bound, giving 504x675.
            if (ratio > screenRatio) {
                finalHeight = (int) (screenWidth / (float) imageWidth * (float) imageHeight);
                finalWidth = screenWidth;
            } else if (ratio < screenRatio) {
                finalWidth = (int) (screenHeight / (float) imageHeight * (float) imageWidth);
                finalHeight = screenHeight;
            } else {
                finalWidth = Math.min(SdkEnv.INSTANCE.dpToPx(imageWidth),
                        screenWidth);
                finalHeight = Math.min(SdkEnv.INSTANCE.dpToPx(imageHeight), screenHeight);
            }
        } else {
            finalWidth = SdkEnv.INSTANCE.dpToPx(imageWidth);
            finalHeight = SdkEnv.INSTANCE.dpToPx(imageHeight);
        }
        // Landscape loads the horizontal image URL and portrait loads the regular one.
        String selectedImageUrl =
                this.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? this.announcement
                        .getHorizonImageURL()
                        : this.announcement.getImageURL();
        ViewGroup.LayoutParams params = this.announcementImage != null
                ? this.announcementImage.getLayoutParams()
                : null;
        if (params != null) {
            params.width = finalWidth;
        }
        if (params != null) {
            params.height = finalHeight;
        }
        if (this.announcementImage != null) {
            this.announcementImage.setLayoutParams(params);
        }
        if (this.announcementImage != null) {
            ImageView targetImage = this.announcementImage;
            // The default image is shown while loading and also when loading fails.
            ImageLoader.with(targetImage.getContext()).load(targetImage.getContext(), selectedImageUrl)
                    .placeholder(ImageLoader.defaultImage())
                    .error(ImageLoader.defaultImage())
                    .into(targetImage);
        }
    }

    private void bindViews(final UnionAnnouncements announcements) {
        OsUtil.applyNormalFontScale(this.getContext().getResources());
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.setContentView(resourceHelper.getLayoutId(this.getContext(),
                "gcjoint_sdk_dialog_full_screen_announcement",
                R.layout.gcjoint_sdk_dialog_full_screen_announcement));
        this.announcementImage =
                this.findViewById(resourceHelper.getViewId(this.getContext(),
                        "iv_dialog_announcement",
                        R.id.iv_dialog_announcement));
        ImageView closeIV =
                this.findViewById(resourceHelper.getViewId(this.getContext(), "iv_dialog_close",
                        R.id.iv_dialog_close));
        this.fullScreenShowCheckBox =
                this.findViewById(resourceHelper.getViewId(this.getContext(), "full_screen_show",
                        R.id.full_screen_show));
        // A shield value of 1 shows a "hide today" label, a value above 1 shows a plural label
        // filled with that day count, and 0 or less hides the checkbox.
        if (announcement.getShieldLogic() == 1) {
            CheckBox checkBox = this.fullScreenShowCheckBox;
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
            }
            CheckBox checkBox2 = this.fullScreenShowCheckBox;
            if (checkBox2 != null) {
                checkBox2.setText(
                        this.getContext().getResources()
                                .getText(resourceHelper.getStringId(this.getContext(),
                                        "game_sdk_honor_sdk_activity_hide_today",
                                        R.string.game_sdk_honor_sdk_activity_hide_today)));
            }
        } else if (announcement.getShieldLogic() > 1) {
            CheckBox checkBox = this.fullScreenShowCheckBox;
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
            }
            CheckBox checkBox2 = this.fullScreenShowCheckBox;
            if (checkBox2 != null) {
                checkBox2.setText(
                        this.getContext().getResources()
                                .getQuantityString(resourceHelper.getPluralsId(this.getContext(),
                                        "game_sdk_honor_sdk_activity_hide_someday",
                                        R.plurals.game_sdk_honor_sdk_activity_hide_someday),
                                        announcement.getShieldLogic(), announcement.getShieldLogic()));
            }
        } else {
            CheckBox checkBox = this.fullScreenShowCheckBox;
            if (checkBox != null) {
                // INVISIBLE keeps the checkbox's layout space, but resizeImage subtracts its
                // height only when it is VISIBLE.
                checkBox.setVisibility(View.INVISIBLE);
            }
        }
        CheckBox checkBox = this.fullScreenShowCheckBox;
        if (checkBox != null) {
            // Restores the announcement's saved check state; the listener is attached afterwards,
            // so restoring it sends no report.
            checkBox.setChecked(announcement.isCheck());
        }
        CheckBox checkBox2 = this.fullScreenShowCheckBox;
        if (checkBox2 != null) {
            checkBox2.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (btn, checked) -> {
                if (checked) {
                    this.session.getReporter()
                            .reportActivityType(String.valueOf(this.announcement.getId()), "3", "1");
                }
                // The announcement object holds the checkbox state that applyShieldLogic reads
                // later.
                this.announcement.setCheck(checked);
            });
        }
        closeIV.setOnClickListener((View.OnClickListener) (view -> {
            // The hide choice is applied while the box may still be checked; unchecking afterwards
            // resets the announcement's flag through the listener above.
            this.applyShieldLogic();
            this.dismiss();
            if (this.fullScreenShowCheckBox != null) {
                this.fullScreenShowCheckBox.setChecked(false);
            }
        }));
        if (this.announcementImage != null) {
            this.announcementImage.setOnClickListener((View.OnClickListener) (view -> {
                String linkURL = (announcements.getLinkURL());
                if (linkURL != null) {
                    // Allowed URLs open in a web view, and any other link goes to handleLink for
                    // an in-app jump.
                    if (CookieUrlChecker.INSTANCE.isAllowedUrl(linkURL)) {
                        BaseDialogBuilder mBase = this.getDialogTask();
                        Integer dialogHostType = mBase != null ? mBase.getDialogHostType() : null;
                        SDKLog.INSTANCE.d(TAG, "setOnClickListener startAct dialogHostType -> " + dialogHostType);
                        // Unless the dialog task's host type is 1, the web view starts as its own
                        // session and this dialog stays open.
                        if (dialogHostType == null || dialogHostType != 1) {
                            WebViewActivity.launcher.startSession(linkURL,
                                    announcements.getSubTitle(), this.session, 0);
                        } else {
                            // Host type 1 opens the web view as a dialog that receives
                            // dismissCallback, so this dialog marks webViewOpened, frees the
                            // dialog host and dismisses itself without the dismissal report.
                            WebViewActivity.Launcher.startDialogWithDefaults(WebViewActivity.launcher, linkURL,
                                    announcements.getSubTitle(), false, null, null, this.session,
                                    this.dismissCallback, this.fromSdkInit, 1, 28, null);
                            webViewOpened = true;
                            session.getDialogHost().setShowing(false);
                            userDismissed = true;
                            dismiss();
                        }
                    } else {
                        this.handleLink(linkURL);
                    }
                    // The click is reported for both allowed and other links, but not when the
                    // link is null.
                    this.session.getReporter()
                            .reportActivityType(String.valueOf(this.announcement.getId()),
                                    "4", "1");
                } else {
                    SDKLog.INSTANCE.d(TAG, "onClick  linkURL is empty");
                }
            }));
        }
        // Reports that the announcement was shown, once for each dialog built.
        session.getReporter().reportActivityNotice(String.valueOf(announcement.getId()), "1");
    }

    private void openGameContent(String link) {
        new AnnouncementJumper().jump(link, this.session, "12", "02");
    }

    private void applyShieldLogic() {
        // Hiding is handed to UnionBlockChecker only when the box is checked and the shield value
        // is positive.
        if (this.announcement.isCheck() && this.announcement.getShieldLogic() > 0) {
            new UnionBlockChecker().checkAnnouncement(this.announcement.getShieldLogic(),
                    this.announcement, this.session);
        }
    }

    private void handleLink(String link) {
        // Content links into the game center need that app installed; when it is missing, a
        // download tip is shown and this dialog stays open.
        if (link.startsWith("gamecenter://contents")) {
            if (SdkEnv.INSTANCE.isGameCenterInstalled()) {
                this.dismissFromUserClickToJumpToOtherApp();
                this.invokeCallbackIfNeeded();
                this.openGameContent(link);
            } else {
                session.getDialogProxy()
                        .showDownloadGcTipDialog((DialogActionListener) (new DialogActionListener() {
                            @Override
                            public void onConfirm(@NotNull() CommonDialog dialog) {
                                dialog.dismiss();
                                dismissFromUserClickToJumpToOtherApp();
                                session.getLoginHelper()
                                        .setUserInfo(session.getUserInfo());
                                invokeCallbackIfNeeded();
                                EventReporter.reportPopClick$default(session.getReporter(), "32", "1", null, 4, null);
                            }

                            @Override
                            public void onCancel() {
                                EventReporter.reportPopClick$default(session.getReporter(), "32", "4", null, 4, null);
                            }

                            @Override
                            public void onClose() {
                                EventReporter.reportPopClick$default(session.getReporter(), "32", "3", null, 4, null);
                            }
                        }), NoOpBooleanHandler.INSTANCE);
                EventReporter.reportPopShown$default(this.session.getReporter(), "32", null, 2, null);
            }
        } else {
            this.dismissFromUserClickToJumpToOtherApp();
            this.invokeCallbackIfNeeded();
            this.openGameContent(link);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback runs after every dismissal, including Back and the close button; the guard
        // inside it limits when it actually fires.
        invokeCallbackIfNeeded();
    }

    @Override
    public void dismissFromUserClickToJumpToOtherApp() {
        // Set before the parent dismisses, so the dismiss listener already sees it and skips its
        // report.
        userDismissed = true;
        super.dismissFromUserClickToJumpToOtherApp();
    }

    private void invokeCallbackIfNeeded() {
        if (fromSdkInit && !webViewOpened) {
            SDKLog.INSTANCE.i("sdkInit", "AnnouncementFullScreenDialog dismiss ");
            DialogCallback dialogCallback = this.dismissCallback;
            if (dialogCallback != null) {
                dialogCallback.onDismiss();
            }
            this.dismissCallback = null;
        }
    }

    @Override
    protected boolean getUseCustomWidth() {
        return this.useCustomWidth;
    }

    @Override
    protected void setUseCustomWidth(boolean useCustomWidth) {
        this.useCustomWidth = useCustomWidth;
    }

    public static final class AnnouncementDialogTask extends BaseDialogBuilder {
        private boolean fromSdkInit;
        private UnionAnnouncements announcement;
        private DialogCallback dismissCallback;

        public AnnouncementDialogTask(@NotNull() UserSession session, boolean fromSdkInit,
                                      @NotNull() UnionAnnouncements mUnionAnnouncement, @Nullable() DialogCallback dismissCallback) {
            super(session, 0, null, 4, null);
            this.fromSdkInit = fromSdkInit;
            this.announcement = mUnionAnnouncement;
            this.dismissCallback = dismissCallback;
        }

        @NotNull()
        public AnnouncementFullScreenDialog createDialog() {
            Context context = getContext();
            Objects.requireNonNull(context);
            // Throws NullPointerException at the check above if the builder has no context.
            return new AnnouncementFullScreenDialog(context, getSession(), this.fromSdkInit, this.announcement, this.dismissCallback);
        }

        @Override
        public Dialog build() {
            return this.createDialog();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull()
        public final String getTag() {
            return AnnouncementFullScreenDialog.TAG;
        }

    }
}
