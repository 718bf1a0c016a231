/*
 * Runs the SDK's login flow under Robolectric against a local GameCenterServer, sending JSON
 * commands through NorroViaManager.onGameRequest and watching three outputs. The game listener
 * records each outgoing command and its data into the parallel lists rpcs and rpcData. An
 * EventManager listener collects login callback payloads. Dialogs and toasts are read from
 * Robolectric shadows. Replies come from background HTTP work, so waitFor and settle poll while
 * idling the main looper and sleeping. start() must run before signedAccount, which posts to the
 * server URL it sets.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.eclipsesource.json.JsonObject;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.GameCenterServer;
import backend.ModuleBackendServer;
import sdk.core.event.EventManager;

@RunWith(RobolectricTestRunner.class)
public class HonorLoginTest {
    /**
     * rpcs and rpcData are filled together, so index i of rpcData is the data sent with command i
     * of rpcs; lastRpc depends on this pairing, and tests always clear both lists together.
     */
    private final List<String> rpcs = new ArrayList<>();
    private final List<JsonObject> rpcData = new ArrayList<>();
    /**
     * Each payload is the event's data object; tests cast element 0 to JsonObject and read its
     * loginData member.
     */
    private final List<Object> loginCallbacks = new ArrayList<>();
    private String base;
    private GameActivity game;

    /** The test account, its agreement signed on the server already (the first-run dialog waits on the dialogs branch). */
    private void signedAccount() throws Exception {
        signedAccount("player-1");
    }

    /**
     * Stores openId as the locally remembered account, then POSTs {"uid":openId} to the sign
     * endpoint so the server treats its agreement as signed. The 200 check makes sure the server
     * has accepted it before any command runs. Calling it again with another id swaps the stored
     * account while the earlier login is still held in memory, which is how the account-switch
     * test works.
     */
    private void signedAccount(String openId) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("account_sign_in", 0).edit().putString("open_id", openId).commit();
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        connection.setDoOutput(true);
        // The id is pasted into the JSON without escaping, so ids passed here must not contain
        // quotes or backslashes.
        connection.getOutputStream().write(("{\"uid\":\"" + openId + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start() gives the base URL and reset() clears server state left by an earlier test. An
        // empty announcement list keeps announcement dialogs out of every test except the one that
        // sets its own.
        base = GameCenterServer.start();
        GameCenterServer.reset();
        GameCenterServer.setAnnouncements(new com.eclipsesource.json.JsonArray());
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        // The SDK's bindService call to FallbackService is answered in-process with the binder of
        // a service that Robolectric has set up.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        // The activity is built only after the URL and the binding are in place, so anything it
        // reads while starting sees the local server.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        NorroViaManager.setGameListener((cmd, data) -> {
            rpcs.add(cmd);
            rpcData.add(data);
        });
        // Priority 0 listener; every login callback's data is kept, so tests can check there was
        // exactly one or none.
        EventManager.getInstance().addListener("eventOnUserLoginCallback", 0, event -> loginCallbacks.add(event.data));
    }

    /** Replies still on their way (the cloud module fetches the save after each login) land in this test. */
    @After
    public void settle() throws InterruptedException {
        settle(500);
    }

    /**
     * Keeps going for the whole period whether or not work is pending. Each pass advances the main
     * looper 20 ms of virtual time and sleeps 10 ms of real time so background threads can post;
     * settle(500) loops for half a second of wall time.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Stops as soon as done holds, or after 30 s of real time. The failure message includes rpcs
     * so a timeout shows which commands did arrive.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out " + rpcs, done.getAsBoolean());
    }

    @Test
    public void autoLoginAtStartAsksTheFirstAgreementThenSignsIn() throws Exception {
        // No account was signed, so the first-run agreement dialog appears, and the login progress
        // dialog stays up behind it.
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> showing("欢迎使用游戏服务"));
        assertTrue(loading());
        tap("同意");
        waitFor(() -> !loginCallbacks.isEmpty());
        // The progress dialog is dismissed after the callback, so both conditions are awaited
        // separately.
        waitFor(() -> !loading());
        JsonObject loginData = ((JsonObject) loginCallbacks.get(0)).get("loginData").asObject();
        assertEquals("honor", loginData.getString("channel", ""));
        assertEquals(NorroViaManager.getOpenId(), loginData.getString("openId", ""));
        assertEquals("登录成功:测试账号", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view showing this text in the dialog in front. */
    private static void tap(String text) {
        // Only the latest dialog is searched. A missing view fails with "no <text>", and the
        // looper is idled after the click so its handlers run before the next step.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, in child order, returning the first shown TextView whose text equals the target
     * exactly; buttons are TextViews, so their labels match too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the front dialog counts: a match in a dialog beneath it returns false.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Whether "logging in" shows. */
    private static boolean loading() {
        // Checks every shown dialog, because the progress dialog can sit beneath the agreement
        // dialog.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), "正在登录…") != null);
    }

    /** Whether the dialog in front is the alert with this message. */
    private static boolean alert(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into "null", so an alert without a message never
        // matches.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private JsonObject lastRpc(String cmd) {
        int i = rpcs.lastIndexOf(cmd);
        // Uses the last occurrence, and returns null if the command was never sent.
        return i < 0 ? null : rpcData.get(i);
    }

    @Test
    public void gameLoginCommandAnswersAndAgainAtOnceWhenLoggedIn() throws Exception {
        signedAccount();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/userLogin\",\"data\":{\"userData\":\"u1\"}}");
        waitFor(() -> rpcs.contains("/c/userLoginResult"));
        JsonObject result = lastRpc("/c/userLoginResult");
        assertEquals(1, result.getInt("code", 0));
        assertEquals("u1", result.getString("userData", ""));
        assertEquals(NorroViaManager.getOpenId(), result.get("loginData").asObject().getString("openId", ""));
        rpcs.clear();
        rpcData.clear();
        // No waitFor here: when already logged in the result has to be sent during onGameRequest
        // itself, or lastRpc returns null and the test fails.
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/userLogin\",\"data\":{}}");
        assertEquals(1, lastRpc("/c/userLoginResult").getInt("code", 0));
    }

    @Test
    public void userInfoIsRefusedBeforeLoginAndGivenAfter() throws Exception {
        signedAccount();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserInfoMsg\",\"data\":{\"userData\":\"x\"}}");
        // Answered synchronously with code 0 before any login; the -1 default makes a missing code
        // fail too.
        assertEquals(0, lastRpc("/c/getUserInfoMsgResult").getInt("code", -1));
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> !loginCallbacks.isEmpty());
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserInfoMsg\",\"data\":{\"userData\":\"x\"}}");
        JsonObject result = lastRpc("/c/getUserInfoMsgResult");
        assertEquals(1, result.getInt("code", 0));
        assertEquals("测试账号", result.get("userInfo").asObject().getString("nickName", ""));
        assertEquals("0", result.get("userInfo").asObject().getString("gender", ""));
    }

    @Test
    public void unreachableServerGivesTheNetworkCodeAndItsRetryDialog() throws Exception {
        // Port 0 binds a free port, which closes when the try block ends, so the URL points at a
        // port with nothing listening and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ULConfig.getConfig().set("s_sdk_game_center_base_url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> alert("网络错误，连接网络后重试"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudSaveLogsInThroughTheChannel() throws Exception {
        signedAccount();
        String backend = ModuleBackendServer.start();
        ULConfig.getConfig().set("s_sdk_base_url", backend).set("s_sdk_cloud_storage_base_url", backend + "/cloud");
        // No login has happened, so the cloud request itself has to log in through the channel;
        // the test checks there was exactly one login callback.
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserCloudStorage\",\"data\":{}}");
        waitFor(() -> rpcs.contains("/c/getUserCloudStorageResult"));
        assertEquals(1, loginCallbacks.size());
        assertEquals("player-1", NorroViaManager.getOpenId());
        assertTrue(lastRpc("/c/getUserCloudStorageResult").getBoolean("bService", false));
    }

    @Test
    public void refusedAgreementAsksToGoOnThenOffersRetryAndExitReportsFail() throws Exception {
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> showing("欢迎使用游戏服务"));
        tap("不同意");
        waitFor(() -> showing("登录即可领取新人礼包，确定不登录吗？"));
        tap("继续登录");
        waitFor(() -> showing("欢迎使用游戏服务"));
        tap("不同意");
        waitFor(() -> showing("退出游戏"));
        // After a second refusal the exit choice leads to the retry/exit alert; the retry goes
        // back to the agreement dialog, and the second exit ends the flow.
        tap("退出游戏");
        waitFor(() -> alert("请同意协议后方可进入游戏"));
        assertEquals("协议签署被拒绝", ShadowToast.getTextOfLatestToast());
        tap("重试");
        waitFor(() -> showing("欢迎使用游戏服务"));
        tap("不同意");
        waitFor(() -> showing("退出游戏"));
        tap("退出游戏");
        waitFor(() -> alert("请同意协议后方可进入游戏"));
        tap("退出");
        // Exiting reports checkRealNameResult with "fail", finishes the activity and never sends a
        // login callback.
        assertEquals("fail", lastRpc("/c/checkRealNameResult").getString("result", ""));
        assertTrue(game.isFinishing());
        assertTrue(loginCallbacks.isEmpty());
    }

    @Test
    public void anotherAccountThanLastLoggedInAsksBeforeGoingOn() throws Exception {
        signedAccount();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> !loginCallbacks.isEmpty());
        // player-1 is still logged in when player-2 is stored and signed, so the next start finds
        // a different account and asks first.
        signedAccount("player-2");
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> showing("当前账号已在游戏中心切换，是否使用新账号继续游戏？"));
        tap("继续登录");
        waitFor(() -> "player-2".equals(NorroViaManager.getOpenId()));
    }

    @Test
    public void loginIsAnsweredWhenTheAnnouncementIsClosed() throws Exception {
        signedAccount();
        // endTime is in seconds: the current time plus 86400 (one day), so the announcement is
        // still current.
        GameCenterServer.setAnnouncements(com.eclipsesource.json.Json.parse("[{\"id\":31,\"contentType\":3,\"contentName\":\"维护公告\",\"endTime\":"
                + (System.currentTimeMillis() / 1000 + 86400) + "}]").asArray());
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> showing("维护公告"));
        // A half-second wait with no login callback shows that the login answer is held while the
        // announcement is open.
        settle(500);
        assertTrue(loginCallbacks.isEmpty());
        Dialog announcement = ShadowDialog.getLatestDialog();
        // The close view is looked up by its resource name in the dialog's own package, because
        // the test has no R constant for it.
        announcement.findViewById(announcement.getContext().getResources().getIdentifier("iv_dialog_close", "id", announcement.getContext().getPackageName())).performClick();
        waitFor(() -> !loginCallbacks.isEmpty());
    }

    @Test
    public void changedAgreementAsksForTheUpdateThenLogsIn() throws Exception {
        signedAccount();
        // The account is signed, but changed agreement texts on the server still bring up the
        // update dialog before login.
        GameCenterServer.updateAgreement("用户协议已更新", "隐私政策已更新");
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> showing("用户协议已更新"));
        tap("同意");
        waitFor(() -> !loginCallbacks.isEmpty());
        assertEquals("player-1", NorroViaManager.getOpenId());
    }
}
