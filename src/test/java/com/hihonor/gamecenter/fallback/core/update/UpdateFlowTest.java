/*
 * Robolectric tests of the update jobs of a UserSession's UpdateManager. setUp points the config
 * at GameCenterServer, resets it, builds a plain Activity, initialises the download library and
 * sets the session's SDK version. Each test publishes updates or packages on the server, starts
 * autoUpdateCPSelf or checkHonorService with the Recorder, then clicks views found by resource
 * name in the dialogs that appear. Every callback appends a string to the shared heard list, which
 * tests compare against exact ordered lists. The waits alternate virtual main-looper time with
 * short real sleeps.
 */
package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.download.OkDownloadInitializer;
import app.download.callback.DownloadCallback;
import app.download.transfer.TransferInfo;
import app.download.ExDownload;
import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.update.listener.AutoSelfCheckListener;
import com.hihonor.gamecenter.fallback.core.update.listener.UpdateListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import remote.service.download.aidl.DownloadInstallProvider;

/** The update jobs from UpdateManager of a session, against the game-center server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateFlowTest {
    private Activity activity;
    private UpdateManager manager;
    private UserSession session;
    /**
     * An ordered log of callback events. Assertions compare it as a whole list, so both the order
     * and the count of events matter.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * A single Recorder serves as both the AutoSelfCheckListener and the UpdateListener, so both
     * kinds of callback land in heard.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        GameCenterServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OkDownloadInitializer.init(activity.getApplication());
        session = new UserSession(activity);
        session.setSdkVersionName("2.0.14.301");
        manager = session.getUpdateManager();
    }

    /**
     * Runs at most 300 rounds, each idling the looper 50 ms (15000 ms virtual in total) and
     * sleeping 10 ms of real time (about 3 s). On failure the heard log becomes the assertion
     * message.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(heard.toString(), done.getAsBoolean());
    }

    private <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // An extra 400 ms of looper time lets tasks posted after the dialog appears run before the
        // test reads or clicks its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        T dialog = type.cast(ShadowDialog.getLatestDialog());
        return dialog;
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    /**
     * Registers a PackageInfo with the shadow PackageManager at the given long version code, so
     * later version checks see that package as installed.
     */
    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        GameCenterServer.publishUpdate(activity.getPackageName(), "2.0.0", 2, "修复已知问题", 20000, false);
        manager.autoUpdateCPSelf(recorder);
        AppUpdateDialog offer = shown(AppUpdateDialog.class);
        assertEquals("2.0.0", text(offer, "title_code"));
        // The expected size is formatted with the same Formatter call and context, so the check
        // does not depend on locale.
        assertEquals(android.text.format.Formatter.formatFileSize(activity, 20000), text(offer, "title_size_now"));
        assertEquals("修复已知问题", text(offer, "gcjoint_sdk_tv_update_desc"));
        // Clicking confirm and waiting for ProgressDialog both happen while the GameCenterServer
        // class lock is held, so the progress dialog is observed before the download can be
        // served.
        synchronized (GameCenterServer.class) {
            // the stand-in serves the file once the progress dialog is up
            view(offer, "confirm").performClick();
            shown(ProgressDialog.class);
        }
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // The file name joins the package name with the published version code 2.
        assertEquals("content://cn.norrovia.example.install.apk/cn.norrovia.example-2.apk", installer.getDataString());
        // Once the installer has been started, the latest dialog, which is the progress dialog, is
        // no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelClosesTheOfferWhichWaitsADayWhileAForcedOneHasNoCancel() throws Exception {
        GameCenterServer.publishUpdate(activity.getPackageName(), "2.0.0", 2, "", 1000, false);
        manager.autoUpdateCPSelf(recorder);
        AppUpdateDialog offer = shown(AppUpdateDialog.class);
        view(offer, "cancel").performClick();
        await(() -> !offer.isShowing());
        // A second check right after the cancel shows no dialog and reports only "result false".
        manager.autoUpdateCPSelf(recorder);
        await(() -> heard.size() == 2);
        assertEquals(List.of("cancel", "result false"), heard);
        // Publishing a newer version with the last flag set is offered even within the waiting
        // period, and its dialog hides cancel.
        GameCenterServer.publishUpdate(activity.getPackageName(), "3.0.0", 3, "", 1000, true);
        manager.autoUpdateCPSelf(recorder);
        AppUpdateDialog forced = shown(AppUpdateDialog.class);
        assertEquals("3.0.0", text(forced, "title_code"));
        assertEquals(View.GONE, view(forced, "cancel").getVisibility());
    }

    @Test
    public void withoutNetworkTheNetworkPromptLeadsToTheSettingsAnd404IsReported() throws Exception {
        // Only the mobile network is replaced with a disconnected one before the check starts.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        manager.autoUpdateCPSelf(recorder);
        NetworkErrorDialog dialog = shown(NetworkErrorDialog.class);
        // The 404 error with its message is reported as soon as the dialog shows, before any
        // click.
        assertEquals(List.of("error 404 网络连接异常，请检查网络设置后重试"), heard);
        view(dialog, "go_setting").performClick();
        // Idling runs the click's posted work, which closes the dialog and starts the settings
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withTheGameCenterInstalledItsDownloadServiceUpdatesTheGame() throws Exception {
        // Marks the game center as installed at version code 160007100, and offers the game's
        // package to DownloadInstallProvider with the same 1000 as the published size.
        install("com.hihonor.gamecenter", 160007100);
        DownloadInstallProvider.offer(activity.getPackageName(), 1000);
        GameCenterServer.publishUpdate(activity.getPackageName(), "2.0.0", 2, "", 1000, true);
        manager.autoUpdateCPSelf(recorder);
        view(shown(AppUpdateDialog.class), "confirm").performClick();
        // The callback records each transfer as "state/progress" and each failure as "failed
        // status".
        ExDownload.INSTANCE.register(new DownloadCallback() {
            @Override
            public void onFail(String pkgName, int status) {
                heard.add("failed " + status);
            }

            @Override
            public void onTransferInfo(TransferInfo info) {
                heard.add(info.getState() + "/" + info.getProgress());
            }
        });
        await(() -> heard.contains("301/100"));
        // The whole ordered list is compared, so any missing, extra or reordered transfer event
        // fails the test, not just a wrong final state.
        assertEquals(List.of("102/0", "104/0", "105/50", "105/100", "108/100", "300/100", "301/100"), heard);
    }

    @Test
    public void anOldGameCenterIsOfferedForDownloadFirst() throws Exception {
        // The game center is installed at version 1, while version code 160007100 is published
        // under SOURCE_GAME_CENTER, so confirming the game update shows the download tip first.
        install("com.hihonor.gamecenter", 1);
        GameCenterServer.publishPackage(SelfUpdateManager.SOURCE_GAME_CENTER, 160007100, 1000);
        GameCenterServer.publishUpdate(activity.getPackageName(), "2.0.0", 2, "", 1000, true);
        manager.autoUpdateCPSelf(recorder);
        view(shown(AppUpdateDialog.class), "confirm").performClick();
        CommonDialog tip = shown(CommonDialog.class);
        assertEquals("下载游戏中心，查看更多精彩内容", text(tip, "tv_message"));
        view(tip, "btn_single_confirm").performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The single confirm button starts an activity whose data points at the published
        // game-center file, whose name carries the version code 160007100.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/files/package2-160007100.apk"));
    }

    @Test
    public void theServicePackageIsInstalledThroughTheForcedDialog() throws Exception {
        GameCenterServer.publishPackage(SelfUpdateManager.SOURCE_SERVICE, 5, 3000);
        // checkHonorService reports through the UpdateListener overload of onResult, which the
        // Recorder logs as "service".
        manager.checkHonorService(recorder);
        CommonDialog dialog = shown(CommonDialog.class);
        assertEquals("安装游戏服务", text(dialog, "game_sdk_hwdialogpattern_title"));
        view(dialog, "btn_single_confirm").performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The intent started by the confirm button is handed to InstallHonorIdActivity, which then
        // starts the installer for a result.
        ActivityController<InstallHonorIdActivity> host =
            Robolectric.buildActivity(InstallHonorIdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent installer = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // The service package is installed at the published version 5 before RESULT_OK is
        // delivered, and the recorder expects "service true".
        install(SelfUpdateManager.SERVICE_PACKAGE, 5);
        shadowOf(host.get()).receiveResult(installer, Activity.RESULT_OK, null);
        host.destroy();
        // Destroying the host and then idling lets any posted callback run before heard is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("service true"), heard);
    }

    @Test
    public void eachInstallOutcomeIsReportedOnce() {
        // The three calls cover three cases. With nothing installed, asking for 5 gives "not
        // installed". With 3 installed, asking for 5 gives "failure", and asking for 3 gives
        // "installed".
        assertEquals("not installed", installOnce(5));
        install(SelfUpdateManager.SERVICE_PACKAGE, 3);
        assertEquals("failure", installOnce(5));
        assertEquals("installed", installOnce(3));
    }

    private String installOnce(long versionCode) {
        heard.clear();
        // Each call uses its own key built from the version code, and points at a path for which
        // the test provides no file.
        InstallHonorIdActivity.launcher.start(versionCode, activity, "/missing.apk", true, "key" + versionCode, new CallbackListener() {
            @Override
            public void onInstalled() {
                heard.add("installed");
            }

            @Override
            public void onNotInstalled() {
                heard.add("not installed");
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        // The activity is set up and destroyed without receiving any result, so each outcome in
        // this test comes from the installed package alone.
        Robolectric.buildActivity(InstallHonorIdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().destroy();
        // Exactly one callback per launch is required, so a duplicate or missing report fails the
        // test.
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    /**
     * Maps each listener callback to a distinct string, so tests can tell the two onResult
     * overloads apart as "result" and "service".
     */
    private final class Recorder implements AutoSelfCheckListener, UpdateListener {
        @Override
        public void onResult(boolean hasNewVersion) {
            heard.add("result " + hasNewVersion);
        }

        @Override
        public void onResult(boolean success, ApkDownloadInfoBean status) {
            heard.add("service " + success);
        }

        @Override
        public void onError(int errorCode, String message) {
            heard.add("error " + errorCode + " " + message);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    }
}
