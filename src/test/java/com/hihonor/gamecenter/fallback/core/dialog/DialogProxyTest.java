/*
 * Checks the DialogProxy entry points under Robolectric: each shows a dialog, the dialog carries
 * the expected texts and placement, and clicks on its views reach the listener. The helpers share
 * one pattern: shown() advances the main looper 400 ms and returns the latest dialog, view() finds
 * views by resource name at run time, and click() performs a click and then idles so posted
 * dismissals and callbacks run. Every callback is appended to calls, so most tests end by
 * comparing the exact sequence. landscape() and qualifier changes switch between bottom-anchored
 * portrait dialogs and centred ones.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import game.sdk.util.GsonUtil;

import android.content.pm.PackageInfo;
import android.widget.ProgressBar;

import app.dialog.proxy.DialogProxy;
import app.res.AppResources;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementFullScreenDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SettingListener;

import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each job: a DialogProxy method shows its dialog on the current activity; its buttons reach the callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogProxyTest {
    private Activity activity;
    private UserSession session;
    private DialogProxy proxy;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        // The proxy is the session's own, so dialogs shown through it attach to the session's
        // activity.
        proxy = session.getDialogProxy();
    }

    /** Turns the device and opens a new activity in front, as a game's landscape screen. */
    private void landscape() {
        // "+land" is added to the current qualifiers; the activity is rebuilt afterwards so the
        // new one starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private android.app.Dialog shown() {
        // Dialogs are shown through posted work, so the looper must run before the latest dialog
        // is fetched.
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private View view(android.app.Dialog dialog, String name) {
        // Ids are resolved by name at run time, so the tests follow the ids the resource build
        // assigns.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(android.app.Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    private void click(android.app.Dialog dialog, String name) {
        view(dialog, name).performClick();
        idle();
    }

    private DialogActionListener recorder() {
        return new DialogActionListener() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        };
    }

    /**
     * Checks one common dialog, clicks its single button, which adds "confirm", and then dismisses
     * it so the next show is not queued behind a dialog still on screen.
     */
    private void assertCommon(String title, String message, String button, boolean closeShown) {
        android.app.Dialog dialog = shown();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals(title, text(dialog, "game_sdk_hwdialogpattern_title"));
        assertEquals(message, text(dialog, "tv_message"));
        assertEquals(button, text(dialog, "btn_single_confirm"));
        // The close icon is visible only for dialogs the user may leave without acting.
        assertEquals(closeShown, view(dialog, "iv_cancel").getVisibility() == View.VISIBLE);
        click(dialog, "btn_single_confirm");
        dialog.dismiss();
        idle();
    }

    @Test
    public void commonDialogFamilyShowsItsTexts() {
        // Refund codes 7009 and 7001 pick different messages from the same dialog.
        proxy.showRefundNoticeDialog(7009, recorder());
        assertCommon("尊敬的用户", "检测到您的账号存在多次退款行为，账号已被暂时限制游戏", "退出游戏", false);
        proxy.showRefundNoticeDialog(7001, recorder());
        assertCommon("尊敬的用户", "检测到您的账号存在退款行为，暂时无法继续游戏", "退出游戏", false);
        proxy.showTimeExpiredDialog(recorder());
        assertCommon("尊敬的用户", "您今日的游戏时长已用完，请合理安排游戏时间", "退出游戏", false);
        proxy.showAddictionDialog(recorder());
        assertCommon("尊敬的用户", "根据防沉迷规定，当前时段无法进行游戏", "退出游戏", false);
        proxy.showInstallErrorDialog(recorder());
        assertCommon("尊敬的用户", "游戏服务安装失败，请重试", "重试", true);
        proxy.showForcedUpdateDialog(true, recorder());
        assertCommon("安装游戏服务", "需要安装游戏服务后才能继续使用", "安装", false);
        // Marks the service as present in the session's preferences; with this flag set and false
        // passed, the dialog offers an update instead of an install and shows the close icon.
        activity.getSharedPreferences("gcjoint_sdk_session", 0).edit().putBoolean("sp_key_is_exist_honor_service", true).commit();
        proxy.showForcedUpdateDialog(false, recorder());
        assertCommon("更新游戏服务", "游戏服务版本过低，需要更新后才能继续使用", "更新", true);
        // The second listener reports whether the tip was shown, and it fires before the button's
        // confirm.
        proxy.showDownloadGcTipDialog(recorder(), shownFlag -> {
            calls.add("shown " + shownFlag);
            return kotlin.Unit.INSTANCE;
        });
        assertCommon("尊敬的用户", "下载游戏中心，查看更多精彩内容", "下载", true);
        // Eight dialogs give eight confirms, with "shown true" coming just before the last one.
        assertEquals(List.of("confirm", "confirm", "confirm", "confirm", "confirm", "confirm", "confirm", "shown true", "confirm"), calls);
    }

    @Test
    public void networkErrorDialogConfirmsAndCloses() {
        proxy.showNetworkErrorDialog(recorder());
        android.app.Dialog dialog = shown();
        assertEquals("设置网络", text(dialog, "game_sdk_hwdialogpattern_title"));
        assertEquals("去设置", text(dialog, "btn_single_confirm"));
        click(dialog, "btn_single_confirm");
        // Confirm leaves this dialog up; only the close icon ends it, and it reports "close".
        click(dialog, "iv_cancel");
        assertEquals(List.of("confirm", "close"), calls);
        assertFalse(dialog.isShowing());
        proxy.showNetworkErrorDialog(recorder());
        shown();
        // Dismissing from code reports cancel, unlike the close icon, which reports close.
        proxy.dismissNetworkErrorDialog();
        idle();
        assertEquals(List.of("confirm", "close", "cancel"), calls);
    }

    @Test
    public void abnormityDialogCancelsOrExits() {
        ActionListener listener = new ActionListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onExit(int code) {
                calls.add("exit " + code);
            }
        };
        proxy.showUpdateTipDialog(listener);
        // The close icon reports cancel, the quit button reports exit 1, and any other dismissal
        // reports exit 2.
        click(shown(), "iv_cancel");
        proxy.showUpdateTipDialog(listener);
        click(shown(), "btn_quit");
        proxy.showUpdateTipDialog(listener);
        shown().dismiss();
        idle();
        assertEquals(List.of("cancel", "exit 1", "exit 2"), calls);
    }

    private ConfirmListener confirmRecorder() {
        return new ConfirmListener() {
            @Override
            public void onQuitGame() {
                calls.add("quit");
            }

            @Override
            public void onContinueLogin() {
                calls.add("continue");
            }
        };
    }

    @Test
    public void confirmLoginDialogQuitsOrContinuesInBothLayouts() {
        proxy.showMessageConfirmDialog(confirmRecorder());
        android.app.Dialog dialog = shown();
        // Portrait places the dialog at the bottom; the same call in landscape centres it.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        click(dialog, "btn_quit_game");
        assertFalse(dialog.isShowing());
        landscape();
        proxy.showMessageConfirmDialog(confirmRecorder());
        dialog = shown();
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        click(dialog, "btn_continue_login");
        assertEquals(List.of("quit", "continue"), calls);
    }

    @Test
    public void networkPromptGoesToSettingsOrCloses() {
        proxy.showPromptDialog(new SettingListener() {
            @Override
            public void onGoSetting() {
                calls.add("setting");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        android.app.Dialog dialog = shown();
        click(dialog, "go_setting");
        assertTrue(dialog.isShowing());
        click(dialog, "iv_cancel");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("setting", "dismiss"), calls);
    }

    @Test
    public void permissionDescriptionOpensTheTargetPage() {
        proxy.showRefreshDialog();
        android.app.Dialog dialog = shown();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertTrue(text(dialog, "tv_permission_desc").contains("Android 6.0"));
        click(dialog, "btn_got_it");
        assertFalse(dialog.isShowing());
        // Got it closes the dialog and starts the session's target page on the activity.
        assertEquals(session.getTargetPage(), shadowOf(activity).getNextStartedActivity());
        landscape();
        proxy.showRefreshDialog();
        assertEquals(Gravity.CENTER, shown().getWindow().getAttributes().gravity);
    }

    @Test
    public void progressDialogShowsProgressAndCancels() {
        proxy.showProgressDialog(false, true, recorder());
        android.app.Dialog dialog = shown();
        ProgressDialog progress = proxy.findProgressDialog();
        // One setProgress call updates both the percent label and the bar.
        progress.setProgress(40);
        assertEquals("40%", text(dialog, "tv_progress"));
        assertEquals(40, ((ProgressBar) view(dialog, "progress_bar")).getProgress());
        assertEquals("安装游戏服务", text(dialog, "game_sdk_hwdialogpattern_title"));
        idle();
        // Cancel reports close at once but leaves the dialog showing; only
        // dismissAfterWithCallback closes it.
        click(dialog, "tv_cancel");
        assertTrue(dialog.isShowing());
        progress.dismissAfterWithCallback(1000, () -> calls.add("after"));
        // After 400 ms of looper time the dialog is still up; only the further 1000 ms passes the
        // delay, which closes it and runs the callback.
        idle();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close", "after"), calls);
    }

    private AppInfoBtoBean update(boolean force) {
        // apkSize is 52428800 bytes and shows as "52.43 MB", so the label divides by 1,000,000:
        // 52428800 / 1000000 = 52.43.
        return GsonUtil.INSTANCE.fromJson("{\"apkName\":\"星河远征\",\"iconUrl\":\"\",\"packageName\":\"com.example.game\","
                + "\"versionName\":\"2.1.0\",\"versionCode\":210,\"apkSize\":52428800,\"forceUpdate\":" + force
                + ",\"updateDescription\":\"修复已知问题，优化游戏体验。\"}", AppInfoBtoBean.class);
    }

    @Test
    public void appUpdateDialogPicksTheUpdateTarget() {
        ActionListener listener = new ActionListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onAction(int target) {
                calls.add("target " + target);
            }
        };
        // A non-forced update offers cancel; a forced one hides it, so confirm is the only way
        // out.
        proxy.showForceUpdateDialog(update(false), listener);
        android.app.Dialog dialog = shown();
        assertEquals("星河远征", text(dialog, "tv_app_name"));
        assertEquals("2.1.0", text(dialog, "title_code"));
        assertEquals("版本:", text(dialog, "title_version"));
        assertEquals("52.43 MB", text(dialog, "title_size_now"));
        assertEquals("修复已知问题，优化游戏体验。", text(dialog, "gcjoint_sdk_tv_update_desc"));
        click(dialog, "cancel");
        proxy.showForceUpdateDialog(update(true), listener);
        dialog = shown();
        assertEquals(View.GONE, view(dialog, "cancel").getVisibility());
        click(dialog, "confirm");
        assertFalse(dialog.isShowing());
        // With a package of this name installed, the confirm target changes from 0 to 1.
        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.hihonor.gamecenter";
        shadowOf(activity.getPackageManager()).installPackage(gameCenter);
        proxy.showForceUpdateDialog(update(true), listener);
        click(shown(), "confirm");
        assertEquals(List.of("cancel", "target 0", "target 1"), calls);
    }

    @Test
    public void fullScreenAnnouncementShowsImageAndClosesWithTheChoice() throws Exception {
        // A 56 by 75 PNG is written to the cache so the image can load from a file URL with no
        // network.
        File png = new File(activity.getCacheDir(), "announcement.png");
        Bitmap picture = Bitmap.createBitmap(56, 75, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(255, 140, 0));
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UnionAnnouncements announcement = GsonUtil.INSTANCE.fromJson("{\"id\":7,\"contentType\":4,\"shieldLogic\":1,\"imageURL\":\"file://"
                + png.getAbsolutePath() + "\"}", UnionAnnouncements.class);
        new AnnouncementFullScreenDialog.AnnouncementDialogTask(session, true, announcement, () -> calls.add("dismissed")).show(session);
        android.app.Dialog dialog = shown();
        ImageView image = (ImageView) view(dialog, "iv_dialog_announcement");
        // Up to 50 rounds of 20 ms sleep plus looper idle while the image is decoded in the
        // background.
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        CheckBox hide = (CheckBox) view(dialog, "full_screen_show");
        assertEquals("今日不再显示", hide.getText().toString());
        // Ticking the box sets isCheck on the announcement object itself.
        hide.performClick();
        assertTrue(announcement.isCheck());
        idle();
        click(dialog, "iv_dialog_close");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), calls);
    }

    @Test
    public void baseDialogAnimatesAndFollowsTheScreen() {
        proxy.showTimeExpiredDialog(recorder());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(android.R.id.content);
        // Alpha below 1 right after the show means a fade-in is running; after the looper runs it
        // reaches full opacity.
        assertTrue(content.getAlpha() < 1f);
        idle();
        assertEquals(1f, content.getAlpha(), 0f);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, attributes.gravity);
        // Robolectric's default screen is 320 pixels wide at mdpi, so the portrait width is 320
        // minus a 12-pixel margin on each side, 296.
        assertEquals(320 - 2 * 12, attributes.width);
        RuntimeEnvironment.setQualifiers("+land");
        // Passing the new configuration to the activity is what makes the dialog that is already
        // showing lay itself out again, centred and 336 wide.
        activity.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals(336, dialog.getWindow().getAttributes().width);
        dialog.dismiss();
        // dismiss() does not close the dialog at once; it stays showing until the exit animation
        // finishes on the looper.
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        // A portrait screen at least 600 dp wide still centres the dialog.
        RuntimeEnvironment.setQualifiers("sw600dp-port");
        proxy.showAddictionDialog(recorder());
        assertEquals(Gravity.CENTER, shown().getWindow().getAttributes().gravity);
    }

    @Test
    public void queuedDialogsShowOneAfterAnother() {
        proxy.showTimeExpiredDialog(recorder());
        android.app.Dialog first = shown();
        // A second common dialog waits behind the first, while the download tip shows at once
        // alongside it; dismissing the first lets the waiting one appear.
        proxy.showAddictionDialog(recorder());
        idle();
        assertEquals(first, ShadowDialog.getLatestDialog());
        proxy.showDownloadGcTipDialog(recorder(), shownFlag -> kotlin.Unit.INSTANCE);
        android.app.Dialog direct = shown();
        assertTrue(first.isShowing() && direct != first);
        first.dismiss();
        android.app.Dialog second = shown();
        assertEquals("根据防沉迷规定，当前时段无法进行游戏", text(second, "tv_message"));
    }

    @Test
    public void appResourcesNameThePinnedIds() {
        android.content.res.Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        // Each AppResources constant is a fixed number in code and must equal the id the resource
        // build gives the same name.
        assertEquals(AppResources.StringIds.DEAR_USER, res.getIdentifier("game_sdk_dear_user", "string", pkg));
        assertEquals(AppResources.ViewIds.btn_single_confirm, res.getIdentifier("btn_single_confirm", "id", pkg));
        assertEquals(AppResources.LayoutIds.gcjoint_sdk_dialog_union_common, res.getIdentifier("gcjoint_sdk_dialog_union_common", "layout", pkg));
        assertEquals(AppResources.ColorIds.game_sdk_transparent, res.getIdentifier("game_sdk_transparent", "color", pkg));
        assertEquals(AppResources.DimenIds.game_sdk_dialog_padding_large, res.getIdentifier("game_sdk_dialog_padding_large", "dimen", pkg));
    }
}
