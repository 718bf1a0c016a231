/*
 * Drives a Robolectric GameActivity through JSON commands while a cloud game provider is
 * configured. Every reply the game listener receives is recorded as a "cmd data" string. A pay
 * request sent before login must show the no-login toast and a failure toast with code 80015, and
 * must report payFailed for order o-0. After setVersion a login-success toast must follow,
 * userLogin must answer with code 1, and a second pay for o-1 must still end in payFailed. Between
 * steps the main looper is idled, with short real sleeps, so that results posted from other
 * threads can arrive.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;
import cn.norrovia.example.R;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** With the cloud host's provider set, the game's pay before login fails at once; its login and pay go over the cloud channel. */
@RunWith(RobolectricTestRunner.class)
public class CloudGameTest {

    @Test
    public void loginAndPayGoOverTheCloudChannel() throws Exception {
        // The provider is named by a class-name string and is set before the activity is built, so
        // the activity's setup and every command sent after it already see it.
        ULConfig.getConfig().set("s_sdk_cloud_game_provider", "com.hihonor.gamecenter.zennorio.host.CloudHostProvider");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> rpcs = new ArrayList<>();
        // The listener is registered after setup, so only replies to the commands below are
        // captured; each is stored as the command, a space, then its JSON data, which is the shape
        // the startsWith checks match.
        NorroViaManager.setGameListener((cmd, data) -> rpcs.add(cmd + " " + data));
        game.send("{\"cmd\":\"/c/openPay\",\"data\":{\"payId\":\"gem_60\",\"orderId\":\"o-0\"}}");
        // This runs the tasks posted to the main looper, so toasts shown through it exist before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(game.getString(R.string.game_sdk_no_pay_by_no_login)));
        // The latest toast text is passed as the failure message, so a mismatch prints what was
        // actually shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("启动支付失败:code=80015"));
        assertTrue(rpcs.toString(), rpcs.stream().anyMatch(r -> r.startsWith("/c/openPayResult {\"code\":0,\"result\":\"payFailed\",\"orderId\":\"o-0\"")));
        // This clears the recorded toasts so that getTextOfLatestToast returns null until a new
        // one appears, which the loop below waits for.
        ShadowToast.reset();
        game.send("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        // The loop runs at most 100 rounds, each advancing looper time by 100 ms and sleeping 20
        // ms of real time, which gives up to 10 s of looper time; it stops at the first new toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("登录成功:云游戏玩家", ShadowToast.getTextOfLatestToast());
        game.send("{\"cmd\":\"/c/userLogin\",\"data\":{}}");
        // No looper idling happens between this send and the check, so the matching
        // userLoginResult entry must already be in the list.
        assertTrue(rpcs.toString(), rpcs.stream().anyMatch(r -> r.startsWith("/c/userLoginResult") && r.contains("\"code\":1,\"msg\":\"登录成功\"")));

        game.send("{\"cmd\":\"/c/openPay\",\"data\":{\"payId\":\"gem_60\",\"orderId\":\"o-1\"}}");
        // The loop runs up to 50 rounds of 100 ms looper time each, until some openPayResult entry
        // mentions o-1.
        for (int i = 0; i < 50 && rpcs.stream().noneMatch(r -> r.startsWith("/c/openPayResult") && r.contains("o-1")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(rpcs.toString(), rpcs.stream().anyMatch(r -> r.startsWith("/c/openPayResult {\"code\":0,\"result\":\"payFailed\",\"orderId\":\"o-1\"")));
    }
}
