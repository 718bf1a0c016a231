package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.example.GameActivity;

import com.eclipsesource.json.JsonObject;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdk.core.event.EventManager;

@RunWith(RobolectricTestRunner.class)
public class HonorLoginTest {
    private final List<String> rpcs = new ArrayList<>();
    private final List<JsonObject> rpcData = new ArrayList<>();
    private final List<Object> loginCallbacks = new ArrayList<>();

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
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
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> !loginCallbacks.isEmpty());
        JsonObject loginData = ((JsonObject) loginCallbacks.get(0)).get("loginData").asObject();
        assertEquals("honor", loginData.getString("channel", ""));
        assertNotNull(NorroViaManager.getOpenId());
        assertEquals(NorroViaManager.getOpenId(), loginData.getString("openId", ""));
        assertEquals("登录成功:测试账号", ShadowToast.getTextOfLatestToast());
    }

    private JsonObject lastRpc(String cmd) {
        int i = rpcs.lastIndexOf(cmd);
        return i < 0 ? null : rpcData.get(i);
    }

    @Test
    public void gameLoginCommandAnswersAndAgainAtOnceWhenLoggedIn() throws Exception {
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
}
