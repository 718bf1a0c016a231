/*
 * Starts the framework through its splash activity and checks the privacy prompt, the hand-off to
 * GameActivity and module loading. It also checks the command path from game to modules and back,
 * and the priority event bus. launch builds the splash screen and advances the main looper 2 s so
 * its delayed work can run. listenToPrivacy registers a listener that records agree or disagree in
 * the list it returns. The privacy answer is stored, so a second launch skips the prompt.
 */
package cn.norrovia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.norrovia.base.callback.PrivacyListener;
import cn.norrovia.example.GameActivity;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.module.sdk.ULModuleEmail;
import cn.norrovia.utils.PreferenceUtil;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.core.event.EventManager;

@RunWith(RobolectricTestRunner.class)
public class FrameworkStartTest {

    /**
     * Two seconds of fake time are enough in these tests for the splash screen to either start
     * GameActivity or show the privacy prompt.
     */
    private Activity launch() {
        Activity splash = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private static List<String> listenToPrivacy() {
        List<String> heard = new ArrayList<>();
        ULPrivacyManager.getInstance().addListener(new PrivacyListener() {
            @Override
            public void onAgree() {
                heard.add("agree");
            }

            @Override
            public void onDisagree() {
                heard.add("disagree");
            }
        });
        return heard;
    }

    @Test
    public void startOpensTheGameWithTheConfiguredModules() {
        // Storing the agreement first skips the prompt, so the splash screen goes straight to
        // GameActivity and finishes itself.
        PreferenceUtil.getInstance().putBoolean(NorroVia.getApplication(), "ul_privacy", "agreed", true);
        Activity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Five modules are loaded from the configuration, and the email module comes first.
        assertEquals(5, NorroViaManager.getModules().size());
        assertTrue(NorroViaManager.getModules().get(0) instanceof ULModuleEmail);
    }

    @Test
    public void privacyIsAskedOnceAndAnswersReachTheListeners() {
        List<String> heard = listenToPrivacy();
        Activity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // While the prompt is open, no activity has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[agree]", heard.toString());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Clears the last dialog so that the null check below proves the second launch showed
        // none.
        ShadowAlertDialog.reset();
        Activity again = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingLeavesTheApp() {
        List<String> heard = listenToPrivacy();
        Activity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper without adding time is enough for the negative answer to reach the
        // listener and finish the splash screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[disagree]", heard.toString());
        assertTrue(splash.isFinishing());
        assertFalse(ULPrivacyManager.getInstance().isAgreed());
    }

    @Test
    public void gameRequestReachesTheModulesAndTheirReplyReachesTheGame() {
        // With the email switch off, getUserEmail is answered as unsupported while still echoing
        // the user id.
        ULConfig.getConfig().set("n_sdk_ul_email_switch", 0);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> replies = new ArrayList<>();
        NorroViaManager.setGameListener((cmd, data) -> replies.add(cmd + " " + data));
        game.send("{\"cmd\":\"/c/getUserEmail\",\"data\":{\"userId\":\"u1\"}}");
        game.send("{\"cmd\":\"/c/getChannelInfo\",\"data\":{}}");
        // Replies are read without idling, so both commands are answered within send.
        assertEquals("/c/getUserEmailResult {\"code\":0,\"msg\":\"unsupported\",\"gameId\":\"\",\"userId\":\"u1\",\"userData\":\"\"}",
                replies.get(0));
        // payInfo is spliced in from the config value itself, so this check does not depend on its
        // content.
        assertEquals("/c/getChannelInfoResult {\"gameId\":\"1001\",\"isSupportULEmail\":false,\"isSupportUserCloudStorage\":true,\"isThirdExit\":true,"
                + "\"app_market\":\"com.hihonor.appmarket\",\"game_center\":\"com.hihonor.gamecenter\",\"isSupportOpenAppStore\":true,"
                + "\"payInfo\":" + ULConfig.getConfig().get("o_sdk_pay_honor_pay_info") + "}", replies.get(1));
    }

    @Test
    public void eventBusRunsHigherPriorityFirstAndStopsWhenConsumed() {
        List<String> heard = new ArrayList<>();
        EventManager bus = EventManager.getInstance();
        // The priority-5 listener runs before the priority-1 one. Consuming the event stops the
        // lower listener, so the second dispatch yields only the high entry.
        bus.addListener("e", 1, event -> heard.add("low"));
        bus.addListener("e", 5, event -> {
            heard.add("high:" + event.data);
            JsonObject data = (JsonObject) event.data;
            if (data.getBoolean("stop", false)) {
                event.consume();
            }
        });
        bus.dispatchEvent("e", new JsonObject().add("stop", false));
        bus.dispatchEvent("e", new JsonObject().add("stop", true));
        assertEquals("[high:{\"stop\":false}, low, high:{\"stop\":true}]", heard.toString());
        // A channel with a listener reports true, and one never used reports false.
        assertTrue(bus.hasListener("e"));
        assertFalse(bus.hasListener("other"));
    }
}
