package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.eclipsesource.json.JsonObject;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
    private final List<String> rpcs = new ArrayList<>();
    private final List<JsonObject> rpcData = new ArrayList<>();
    private final List<Object> loginCallbacks = new ArrayList<>();
    private String base;

    /** The test account, its agreement signed on the server already (the first-run dialog waits on the dialogs branch). */
    private void signedAccount() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        base = GameCenterServer.start();
        GameCenterServer.reset();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        Robolectric.buildActivity(GameActivity.class).setup();
        NorroViaManager.setGameListener((cmd, data) -> {
            rpcs.add(cmd);
            rpcData.add(data);
        });
        EventManager.getInstance().addListener("eventOnUserLoginCallback", 0, event -> loginCallbacks.add(event.data));
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void autoLoginAtStartSignsInAndSavesTheOpenId() throws Exception {
        signedAccount();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> !loginCallbacks.isEmpty());
        JsonObject loginData = ((JsonObject) loginCallbacks.get(0)).get("loginData").asObject();
        assertEquals("honor", loginData.getString("channel", ""));
        assertEquals("player-1", NorroViaManager.getOpenId());
        assertEquals("player-1", loginData.getString("openId", ""));
        assertEquals("登录成功:测试账号", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the dialog in front is the alert with this message. */
    private static boolean alert(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private JsonObject lastRpc(String cmd) {
        int i = rpcs.lastIndexOf(cmd);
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
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/userLogin\",\"data\":{}}");
        assertEquals(1, lastRpc("/c/userLoginResult").getInt("code", 0));
    }

    @Test
    public void userInfoIsRefusedBeforeLoginAndGivenAfter() throws Exception {
        signedAccount();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserInfoMsg\",\"data\":{\"userData\":\"x\"}}");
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
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserCloudStorage\",\"data\":{}}");
        waitFor(() -> rpcs.contains("/c/getUserCloudStorageResult"));
        assertEquals(1, loginCallbacks.size());
        assertEquals("player-1", NorroViaManager.getOpenId());
        assertTrue(lastRpc("/c/getUserCloudStorageResult").getBoolean("bService", false));
    }
}
