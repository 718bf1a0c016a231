/*
 * Tests the game's exit command against the game-center exit flow, with a local GameCenterServer
 * serving the exit configs and the fallback service bound in-process. start() binds the service,
 * records every command the SDK sends to the game, clears the stored exit configs and sets the
 * signed-in open id. login() signs the account's agreement on the server and starts the init,
 * which stores a config with two shows. exit() and result() send the exit command and wait for its
 * answer, and the tests then drive the quit dialog by view names, throttling, the daily show limit
 * and the offline layout.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.union.block.ActivityDbHelper;
import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;
import game.sdk.util.GsonUtil;

import com.eclipsesource.json.JsonObject;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyAgreementDialog;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The game's exit command after login: the quit dialog the server's exit configs describe answers it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HonorExitTest {
    /**
     * Filled in parallel by the game listener: a command and its data share an index, which
     * result() relies on.
     */
    private final List<String> rpcs = new ArrayList<>();
    private final List<JsonObject> rpcData = new ArrayList<>();
    private Application app;
    private Activity game;
    private String base;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The returned base URL is what the SDK's game-center config points at, and it prefixes
        // the URLs expected by the tests.
        base = GameCenterServer.start();
        GameCenterServer.reset();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        // Robolectric returns a binder for bindService only when told the component and binder,
        // here the in-process FallbackService's.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        NorroViaManager.setGameListener((cmd, data) -> {
            rpcs.add(cmd);
            rpcData.add(data);
        });
        // The table's helper outlives a test's application: start without stored configs.
        ActivityDbHelper.getInstance().getWritableDb().execSQL("DELETE FROM UnionExitConfigInfo");
        // The SDK is given player-1 as the signed-in open id, the same uid login() signs on the
        // server.
        app.getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
    }

    /** Logs in with the account's agreement signed; the init (its end tells the real-name result) stores the exit configs. */
    private void login() throws Exception {
        // The POST marks player-1's agreement as signed on the server, so the init runs without
        // the agreement dialog of duringInit.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        // Login is done once the real-name result has come and the cached config holds two shows;
        // the table must then also hold 2.
        waitFor(() -> rpcs.contains("/c/checkRealNameResult") && cached().getRemainCount() == 2);
        assertEquals(2, storedRemainCount());
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Thirty seconds of wall-clock time; each round advances the main looper 50 ms and sleeps
        // so that background threads and HTTP replies can progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The game's exit command, a second after the last one. */
    private void exit() {
        // One second of looper time keeps this exit apart from the previous one; a second exit
        // sent at once is answered exitConfirm without a dialog, as duringInit shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing both lists makes result() read this exit's answer and not an earlier one.
        rpcs.clear();
        rpcData.clear();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/exitGame\",\"data\":{}}");
    }

    private String result() throws InterruptedException {
        waitFor(() -> rpcs.contains("/c/exitGameResult"));
        // indexOf finds the first exitGameResult since exit(), and the same index in rpcData holds
        // its data.
        return rpcData.get(rpcs.indexOf("/c/exitGameResult")).getString("result", "");
    }

    private Dialog quitDialog() throws InterruptedException {
        // The latest dialog only counts once it is showing and contains btn_quit, which rules out
        // other dialogs such as the agreement.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && view(ShadowDialog.getLatestDialog(), "btn_quit") != null);
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        // The ids are looked up by name in the app's resources at run time.
        return dialog.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    /** The current config as the session caches it after each change of the table. */
    private ExitDataBean cached() {
        // An absent entry gives an empty bean, so waits on getRemainCount() keep polling until the
        // session has written a config.
        String json = app.getSharedPreferences("gcjoint_sdk_session", 0).getString("exit_config", "");
        return json.isEmpty() ? new ExitDataBean() : GsonUtil.INSTANCE.fromJson(json, ExitDataBean.class);
    }

    private void continueInQuitDialog() throws InterruptedException {
        exit();
        view(quitDialog(), "iv_cancel").performClick();
        assertEquals("exitCancel", result());
    }

    /** The table's remaining count (read once its writer is done: the helper's connection is shared). */
    private int storedRemainCount() {
        // Exactly one row is expected; moveToFirst() fails the test if the table is empty.
        try (Cursor cursor = ActivityDbHelper.getInstance().getReadableDb().rawQuery("SELECT remainCount FROM UnionExitConfigInfo", null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    @Test
    public void quitInTheServersDialogConfirmsAndTheAppExits() throws Exception {
        login();
        exit();
        Dialog dialog = quitDialog();
        assertEquals("狠心退出", text(dialog, "btn_quit"));
        assertEquals("看看活动", text(dialog, "btn_more"));
        // The cover image counts as loaded once the ImageView holds a BitmapDrawable.
        waitFor(() -> ((ImageView) view(dialog, "iv_cove")).getDrawable() instanceof BitmapDrawable);
        view(dialog, "btn_quit").performClick();
        assertEquals("exitConfirm", result());
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void continueCancelsAndTheDialogIsGone() throws Exception {
        login();
        exit();
        Dialog dialog = quitDialog();
        view(dialog, "iv_cancel").performClick();
        assertEquals("exitCancel", result());
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void viewMoreOpensTheWebPageAndCancels() throws Exception {
        login();
        exit();
        view(quitDialog(), "btn_more").performClick();
        assertEquals("exitCancel", result());
        // 看看活动 both cancels the exit and starts a page whose privacy_url is the server's
        // /exit/more address.
        assertEquals(base + "/exit/more", shadowOf(app).getNextStartedActivity().getStringExtra("privacy_url"));
    }

    @Test
    public void duringInitNoDialogAndASecondQuickExitIsThrottled() throws Exception {
        // The account has not agreed yet: the init waits on the agreement dialog.
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CnPrivacyAgreementDialog);
        Dialog agreement = ShadowDialog.getLatestDialog();
        exit();
        // While the init waits on the agreement no quit dialog appears, the answer is exitCancel
        // and the agreement stays the latest dialog.
        assertEquals("exitCancel", result());
        assertSame(agreement, ShadowDialog.getLatestDialog());
        rpcs.clear();
        rpcData.clear();
        // Sent with no one-second pause after the previous exit, so it is throttled and answered
        // exitConfirm straight away.
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/exitGame\",\"data\":{}}");
        assertEquals("exitConfirm", result());
    }

    @Test
    public void eachShowUsesUpOneExposureAndANewDayRestoresThem() throws Exception {
        login();
        // The stored config dates from yesterday: today's first request after its show restores its two shows.
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        // Dating the row 24 hours back makes the second show fall on a new day.
        ActivityDbHelper.getInstance().getWritableDb().execSQL("UPDATE UnionExitConfigInfo SET validTime=?", new Object[]{yesterday});
        // Shows: 2 → first show → 1; the day rolls over and restores 2, the second show leaves 1
        // with validTime moved past yesterday plus an hour; the third leaves 0, so the fourth exit
        // gets no dialog and answers exitConfirm.
        continueInQuitDialog();
        waitFor(() -> cached().getRemainCount() == 1);
        assertEquals(1, storedRemainCount());
        continueInQuitDialog();
        waitFor(() -> cached().getValidTime() > yesterday + 3_600_000L && cached().getRemainCount() == 1);
        continueInQuitDialog();
        waitFor(() -> cached().getRemainCount() == 0);
        assertEquals(0, storedRemainCount());
        exit();
        assertEquals("exitConfirm", result());
    }

    @Test
    public void offlineShowsTheBuiltInGameCenterLayout() throws Exception {
        login();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks each network type disconnected, so the dialog falls back to its built-in
        // game-center layout with 前往游戏中心 and 退出游戏 instead of the server's buttons.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        exit();
        Dialog dialog = quitDialog();
        assertEquals("前往游戏中心", text(dialog, "btn_more"));
        assertEquals("退出游戏", text(dialog, "btn_quit"));
        view(dialog, "btn_quit").performClick();
        assertEquals("exitConfirm", result());
    }
}
