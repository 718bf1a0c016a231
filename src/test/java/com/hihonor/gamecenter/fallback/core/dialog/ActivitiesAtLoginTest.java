package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;

import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.eclipsesource.json.Json;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityNormalDialog;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From the start: after the login and the announcements, the user's union activities pop up. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAtLoginTest {
    @Test
    public void loginAtStartShowsThePublishedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = GameCenterServer.start();
        GameCenterServer.reset();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        Robolectric.buildActivity(GameActivity.class).setup();
        app.getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection sign = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        sign.setDoOutput(true);
        sign.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, sign.getResponseCode());
        long endTime = System.currentTimeMillis() / 1000 + 86400;
        GameCenterServer.setActivities(Json.parse("[{\"id\":\"act-card\",\"contentType\":1,\"shieldLogic\":1,\"endTime\":" + endTime
                + ",\"totalLimit\":10,\"dailyLimit\":2,\"contentName\":\"新人礼包\",\"imageURL\":\"/image/activity.png\","
                + "\"horizonImageURL\":\"/image/activity.png\",\"linkURL\":\"/page/gift.html\"}]").asArray());

        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        long end = System.currentTimeMillis() + 20_000;
        while (!(ShadowDialog.getLatestDialog() instanceof ActivityNormalDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Dialog activity = ShadowDialog.getLatestDialog();
        assertTrue(activity instanceof ActivityNormalDialog && activity.isShowing());
    }
}
