/*
 * Runs the sign-in flow end to end in one process. The game sends a login command, the bound
 * fallback service talks to a local GameCenterServer, and the real-name form, minor limits and
 * time-over dialogs are checked through Robolectric's dialog and toast shadows. setUp points the
 * config at the server, binds FallbackService in-process, starts GameActivity, records each game
 * reply as command and code, and signs player-1 on the server. Two clocks are used: waitFor polls
 * in real time for server round trips, while idle advances the main looper's fake clock for
 * countdowns.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;
import game.sdk.joint.ui.core.jointsdk.R;

import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameAuthDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The real-name check after sign-in: the game's login through ULHonor, the in-app game-center service and its stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class RealNameTest {
    private static final String ADULT_ID = "11010119900101012X";
    private static final String MINOR_ID = "110101201501010126";
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = GameCenterServer.start();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        // The cloud save reacts to the login too: no server for it, so no answer outlives the test.
        ULConfig.getConfig().set("s_sdk_cloud_storage_base_url", "http://127.0.0.1:9");
        GameCenterServer.reset();
        // Binding to FallbackService returns the binder of a service created here, so the SDK's
        // bindService reaches it in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        NorroViaManager.setGameListener((cmd, data) -> results.add(cmd + " " + data.getInt("code", 0)));
        // The stored open id and the sign request below both use player-1, so the login and the
        // server's sign record refer to the same user.
        app.getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection signed = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        signed.setDoOutput(true);
        signed.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        // The sign call has to succeed here; otherwise each test would fail later at a less
        // obvious point.
        assertEquals(200, signed.getResponseCode());
    }

    private void login() throws Exception {
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/userLogin\",\"data\":{}}");
        // Stops at whichever comes first: the real-name form, or a successful login result when no
        // form is needed.
        waitFor(() -> form() instanceof RealNameAuthDialog || results.contains("/c/userLoginResult 1"));
    }

    @Test
    public void invalidIdIsMarkedAndAnAdultIdFinishesTheLogin() throws Exception {
        login();
        // Differs from ADULT_ID only in its last character. The form stays open, a toast appears
        // and the ID line turns red.
        submit("11010119900101012Y");
        assertEquals("身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.game_sdk_red_error_info_color), ((ColorDrawable) form().findViewById(R.id.line_err_info_id_card).getBackground()).getColor());
        // Taken before the valid submit so the same dialog can be checked as closed afterwards.
        Dialog form = form();
        submit(ADULT_ID);
        waitFor(() -> results.contains("/c/userLoginResult 1"));
        assertFalse(form.isShowing());
    }

    @Test
    public void minorPlaysUntilTheTimeIsOverThenExits() throws Exception {
        login();
        submit(MINOR_ID);
        waitFor(() -> results.contains("/c/userLoginResult 1"));
        // After 3 590 000 ms of play no dialog has appeared yet; 10 000 ms more, 3 600 s in total,
        // brings up the time-over dialog.
        idle(3590_000);
        assertFalse(form() instanceof CommonDialog);
        idle(10_000);
        Dialog timeOver = form();
        assertEquals("您今日的游戏时长已用完，请合理安排游戏时间", ((TextView) timeOver.findViewById(R.id.tv_message)).getText().toString());
        // The dialog counts down 30 s. At 29 s the activity is still open, and one second later it
        // finishes and the dialog is gone.
        idle(29_000);
        assertFalse(activity.isFinishing());
        idle(1_000);
        assertTrue(activity.isFinishing());
        assertFalse(timeOver.isShowing());
    }

    @Test
    public void minorOutsideTheAllowedHoursGetsTheGameOverDialog() throws Exception {
        int hour = LocalTime.now().getHour();
        // The allowed window starts and ends at the next hour, so the current hour falls outside
        // it; at 14:20, for example, only hour 15 is allowed.
        GameCenterServer.setMinorPlayHours(hour + 1, hour + 1);
        login();
        submit(MINOR_ID);
        waitFor(() -> form() instanceof CommonDialog);
        Dialog gameOver = form();
        assertEquals("根据防沉迷规定，当前时段无法进行游戏", ((TextView) gameOver.findViewById(R.id.tv_message)).getText().toString());
        gameOver.findViewById(R.id.btn_single_confirm).performClick();
        // idle(0) runs the click's posted work without advancing time.
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledFormOffersRetryThenQuitFailsTheInit() throws Exception {
        login();
        Dialog form = form();
        form.findViewById(R.id.iv_cancel_dialog).performClick();
        // 400 ms of fake time lets the dialog switch finish before the next dialog is read.
        idle(400);
        Dialog choice = form();
        choice.findViewById(R.id.btn_positive).performClick();
        idle(400);
        // The retry shows a new form instance rather than reopening the old one.
        assertTrue(form() != form && form().isShowing());
        form().findViewById(R.id.iv_cancel_dialog).performClick();
        idle(400);
        // Quitting instead leads to a plain AlertDialog asking for real-name verification before
        // entering the game.
        form().findViewById(R.id.btn_negative).performClick();
        waitFor(() -> form() instanceof AlertDialog && "请实名之后再进入游戏".equals(String.valueOf(shadowOf((AlertDialog) form()).getMessage())));
    }

    @Test
    public void verifiedUserSeesNoForm() throws Exception {
        // With these flags stored for player-1 before login, no form appears, and login() returns
        // on the success result.
        RuntimeEnvironment.getApplication().getSharedPreferences("gcjoint_sdk_session", 0).edit()
                .putBoolean("real_name_player-1", true).putBoolean("adult_player-1", true).commit();
        login();
        assertTrue(results.contains("/c/userLoginResult 1"));
        assertFalse(form() instanceof RealNameAuthDialog);
    }

    @Test
    public void timeOverDialogShownAgainClosesOnceAfterItsFullCountdown() {
        RealNameManager manager = new RealNameManager(new UserSession(activity));
        List<String> closed = new ArrayList<>();
        // Shown twice with the same arguments. After 29 s nothing has closed, and by 34 s exactly
        // one close has run, so the second show neither adds a close nor ends the countdown early.
        manager.showGameOver(2, false, () -> closed.add("closed"), false);
        manager.showGameOver(2, false, () -> closed.add("closed"), false);
        idle(29_000);
        assertTrue(closed.isEmpty());
        idle(5_000);
        assertEquals(List.of("closed"), closed);
    }

    /** The SDK's dialog shown last (ULHonor's loading spinner aside). */
    private Dialog form() {
        // Walks from the newest shown dialog backwards and returns the first that is not a
        // ProgressDialog, or null when there is none.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void submit(String id) {
        Dialog form = form();
        ((EditText) form.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) form.findViewById(R.id.tv_identity_card)).setText(id);
        form.findViewById(R.id.btn_confirm).performClick();
        // Runs the click's immediate work without moving time.
        idle(0);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 30 s of wall-clock time. Each round advances the looper 50 ms and sleeps 10 ms so
        // the server and background threads can answer.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(10);
        }
        // The failure message lists the results so far and the latest dialog.
        assertTrue("timed out " + results + form(), done.getAsBoolean());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
