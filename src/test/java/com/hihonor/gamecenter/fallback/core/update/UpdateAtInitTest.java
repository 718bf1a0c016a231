package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;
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

/** From the start: the game's login runs the service's init, whose update check offers the published version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAtInitTest {
    @Test
    public void loginAtStartOffersThePublishedVersion() throws Exception {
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
        GameCenterServer.publishUpdate(app.getPackageName(), "2.0.0", 2, "修复已知问题", 1000, true);

        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        long end = System.currentTimeMillis() + 15_000;
        while (!(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AppUpdateDialog && offer.isShowing());
        assertEquals("2.0.0", ((TextView) offer.findViewById(app.getResources().getIdentifier("title_code", "id", app.getPackageName()))).getText().toString());
    }
}
