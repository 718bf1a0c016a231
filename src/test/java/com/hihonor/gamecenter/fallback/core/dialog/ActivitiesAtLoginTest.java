/*
 * Runs the game from startup to its login-time popups against a local game-center server.
 * loginFromStart binds FallbackService, stores player-1 as the signed-in open id, signs that
 * user's agreement on the server, publishes the given activities and sends the game's setVersion
 * command. idleUntil then pumps the main looper until the expected dialog or state appears. The
 * tests cover a card activity shown as a normal dialog, an H5 activity whose bridge calls the
 * dialog answers and whose checkbox writes a shield row, and the risk SDK starting on a matching
 * device.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.union.block.ActivityDbHelper;
import app.util.BangcleInitializer;
import backend.GameCenterServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;

import com.eclipsesource.json.Json;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivitiesWebDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityNormalDialog;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import t.a.e;

/** From the start: after the login the risk SDK starts and, after the announcements, the user's union activities pop up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesAtLoginTest {
    private String base;
    private GameActivity game;

    /** Starts the stand-in and the game, signs player-1's agreement, publishes the activities and sends the game's login command. */
    private void loginFromStart(String activities) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        base = GameCenterServer.start();
        GameCenterServer.reset();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", base);
        // Registering the service's binder for its component makes a bindService call on
        // FallbackService reach this instance in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // commit writes synchronously, so the open id is stored before the game is asked to log
        // in.
        app.getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection sign = (HttpURLConnection) new URL(base + "/game/union/sdk/v2/sign/uid").openConnection();
        sign.setDoOutput(true);
        sign.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, sign.getResponseCode());
        GameCenterServer.setActivities(Json.parse(activities).asArray());
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass runs 50 ms of main-looper time and sleeps 10 ms of real time so other threads
        // progress. The 30 s cap turns a hang into a failure that names the shown dialogs.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), done.getAsBoolean());
    }

    @Test
    public void loginAtStartShowsThePublishedActivity() throws Exception {
        // endTime is in Unix seconds, one day (86400 s) ahead, so the activity has not ended.
        long endTime = System.currentTimeMillis() / 1000 + 86400;
        loginFromStart("[{\"id\":\"act-card\",\"contentType\":1,\"shieldLogic\":1,\"endTime\":" + endTime
                + ",\"totalLimit\":10,\"dailyLimit\":2,\"contentName\":\"新人礼包\",\"imageURL\":\"/image/activity.png\","
                + "\"horizonImageURL\":\"/image/activity.png\",\"linkURL\":\"/page/gift.html\"}]");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ActivityNormalDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginAtStartOpensTheH5ActivityWhosePageTheDialogAnswers() throws Exception {
        loginFromStart("[{\"id\":\"act-h5\",\"contentType\":2,\"shieldLogic\":1,\"linkURL\":\"/page/h5.html?from=sdk\"}]");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ActivitiesWebDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        XWebView web = dialog.findViewById(dialog.getContext().getResources().getIdentifier("web_view", "id", dialog.getContext().getPackageName()));
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL is the link resolved against the server base, with showDays, checked=0 and
        // themeMode=light appended.
        assertTrue(url, url.startsWith(base + "/page/h5.html?from=sdk&showDays=%25E4%25BB%258A") && url.endsWith("&checked=0&themeMode=light"));
        // A browser on the device for the page's open-browser call.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(dialog.getContext().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(dialog.getContext().getPackageManager()).addIntentFilterForActivity(browser, filter);
        // Each row holds a bridge handler, its JSON argument, and a fragment the callback script
        // must contain, or null where only the call is made. Quotes are escaped twice because the
        // reply JSON sits inside a JavaScript string.
        String[][] calls = {{"GCSDK_bridge_is_ready", "{}", "\\\"ready\\\":\\\"true\\\""},
                {"request_client_caller_info", "{}", "\\\"launch_package\\\":\\\"" + dialog.getContext().getPackageName()},
                {"theme_mode_changed", "{}", "\\\"themeMode\\\":\\\"light\\\""}, {"dialog_onclick_checkbox", "{\"checked\":\"1\"}", null},
                {"GCSDK_bridge_open_browser", "{\"url\":\"" + base + "/page/more\"}", null}, {"dialog_onclick_cancel", "{}", null}};
        for (int i = 0; i < calls.length; i++) {
            // Callback ids cb0, cb1 and so on let each reply be matched to its call in the
            // evaluated script.
            web.callHandler(calls[i][0], calls[i][1], "cb" + i);
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            assertTrue(js, calls[i][2] == null || js.startsWith("window.GCSDKBridge_callback(\"cb" + i + "\"") && js.contains(calls[i][2]));
        }
        // The open-browser call started the registered browser with the given URL, and the cancel
        // call closed the dialog.
        assertEquals(base + "/page/more", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // The checked box hides the activity for its days: a row in the shield table, read on a connection
        // of its own (the DAO's reads close the shared one, which would fail the SDK's write going on meanwhile).
        String path = ActivityDbHelper.getInstance().getReadableDb().getPath();
        // Polls until exactly one shield row for act-h5 and player-1 exists; the try closes each
        // read-only connection after its query.
        idleUntil(() -> {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
                return DatabaseUtils.queryNumEntries(db, "UnionActivities", "id='act-h5' AND openId='player-1'") == 1;
            }
        });
    }

    /** The risk SDK starts once a process; the tests share one, so this one's runs start and end afresh. */
    private static void freshRiskSdk() throws ReflectiveOperationException {
        // The static initialized flag is reset by reflection and e.INITS is cleared. This is done
        // both before and after the test, so no other test's run leaks in or out.
        Field initialized = BangcleInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        e.INITS.clear();
    }

    @Test
    public void loginAtStartOnAnHonorDeviceInChinaStartsTheRiskSdk() throws Exception {
        freshRiskSdk();
        // Brand and country property are set before login, as the test expects them to decide
        // whether the risk SDK starts.
        ShadowBuild.setBrand("HONOR");
        ShadowSystemProperties.override("msc.sys.country", "CN");
        loginFromStart("[]");
        idleUntil(() -> !e.INITS.isEmpty());
        assertEquals(1, e.INITS.size());
        // One entry in e.INITS, whose second element is the signed-in open id.
        assertEquals("player-1", e.INITS.get(0)[1]);
        freshRiskSdk();
    }
}
