/*
 * Robolectric tests of the game's startup login, run against the local GameCenterServer. The
 * helper first binds FallbackService through the shadow application, sets up GameActivity, stores
 * a signed-in open id and registers the same uid with the server. It then sends the game's
 * setVersion command through NorroViaManager and pumps the main looper until a dialog of the
 * wanted type is the latest one shown. One test publishes an update and reads the offered version
 * from the dialog; the other marks every network as disconnected and expects the network error
 * dialog.
 */
package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;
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
import org.robolectric.shadows.ShadowNetworkInfo;

/** From the start: the game's login runs the service's init, whose update check offers the published version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAtInitTest {
    @Test
    public void loginAtStartOffersThePublishedVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameCenterServer.start();
        GameCenterServer.reset();
        GameCenterServer.publishUpdate(app.getPackageName(), "2.0.0", 2, "修复已知问题", 1000, true);
        Dialog offer = loginAtStart(AppUpdateDialog.class);
        // The id is looked up by name in the app package at run time, so a renamed view id fails
        // here as a null view rather than a compile error.
        assertEquals("2.0.0", ((TextView) offer.findViewById(app.getResources().getIdentifier("title_code", "id", app.getPackageName()))).getText().toString());
    }

    @Test
    public void offlineLoginAtStartShowsTheNetworkPrompt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network the ConnectivityManager lists is replaced by a disconnected one of the same
        // type, so no network is left connected.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // loginAtStart calls start again to get the base URL, so start must be callable more than
        // once in one test.
        GameCenterServer.start();
        GameCenterServer.reset();
        loginAtStart(NetworkErrorDialog.class);
    }

    /** Starts the game, logs the signed user in with the game's command and waits for the dialog of this type. */
    private static Dialog loginAtStart(Class<? extends Dialog> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = GameCenterServer.start();
        // Points the SDK's game-center calls at the test server's base URL.
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        // Binding FallbackService by its component name returns the binder of a service that
        // Robolectric creates in process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        Robolectric.buildActivity(GameActivity.class).setup();
        // The stored open_id and the uid signed below are both "player-1", so the login and the
        // server agree on the user.
        app.getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection sign = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        sign.setDoOutput(true);
        sign.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        // A non-200 answer stops the test here, before the game command is sent.
        assertEquals(200, sign.getResponseCode());

        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        // The loop has a 15 second wall-clock deadline. Each round advances the main looper by 50
        // ms and then sleeps 10 ms so that work on other threads can progress.
        long end = System.currentTimeMillis() + 15_000;
        while (!type.isInstance(ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        // This runs after a match or after the timeout, so a timeout fails here with whatever
        // dialog was latest.
        assertTrue(type.isInstance(shown) && shown.isShowing());
        return shown;
    }
}
