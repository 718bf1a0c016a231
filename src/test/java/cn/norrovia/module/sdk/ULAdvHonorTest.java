/*
 * Covers the ad module, started from GameActivity or from the splash screen. Each test fires a
 * show or close event on the event bus and lets the main looper run for simulated seconds. It then
 * checks what is on screen, the "type:event" strings the game listener got, and the callbacks on
 * eventShowHonorAdvCallBack. Config values set before startGame or launch make loads fail or slot
 * ids go missing. The ads library's static load delay stretches a load past the splash wait. A
 * last test drives AdvTimeoutTimer on its own.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.NorroVia;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.adv.AdvTimeoutTimer;
import cn.norrovia.example.GameActivity;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.utils.PreferenceUtil;

import com.eclipsesource.json.JsonObject;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.core.event.EventManager;

/** The ad module's jobs, each from the start: show event → ad on screen → callback. */
@RunWith(RobolectricTestRunner.class)
public class ULAdvHonorTest {
    /**
     * Game replies as "type:event", for example "Banner:click"; events() reads this list and
     * empties it.
     */
    private final List<String> game = new ArrayList<>();
    private final List<String> bus = new ArrayList<>();
    private Activity activity;

    @After
    public void restoreLoadDelay() {
        // The load delay is static and splashTimeoutGoesOnToTheGame raises it to 5000 ms, so it is
        // set back to 300 after every test.
        HnAds.loadDelayMillis = 300;
    }

    private void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        NorroViaManager.setGameListener((cmd, data) -> game.add(data.getString("type", "") + ":" + data.getString("event", "")));
        EventManager.getInstance().addListener("eventShowHonorAdvCallBack", 0, event -> bus.add(String.valueOf(event.data)));
    }

    private JsonObject send(String event) {
        JsonObject data = new JsonObject();
        // Listeners may write their answer into the data object, which is why it is returned; the
        // banner test checks a close reply this way.
        EventManager.getInstance().dispatchEvent(event, data);
        // One simulated second is longer than the 300 ms load delay, so a load started by the
        // event has finished.
        idle(1);
        return data;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The last shown text view with this text. */
    private View find(String text) {
        View found = null;
        // Breadth-first walk: children are appended to the list while it is being iterated. A
        // later visible match overwrites an earlier one, and the result is null when nothing
        // matches.
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            } else if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                found = view;
            }
        }
        return found;
    }

    private void tap(String text) {
        View view = find(text);
        // Climbs from the text view to the nearest view, itself or an ancestor, that has a click
        // listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(1);
    }

    private String events(String type) {
        List<String> out = new ArrayList<>();
        for (String event : game) {
            if (event.startsWith(type + ":")) {
                out.add(event.substring(type.length() + 1));
            }
        }
        // Clears every recorded entry, not only this type's, so each call sees only what happened
        // since the previous call.
        game.clear();
        return out.toString();
    }

    @Test
    public void initRegistersShowEventsAndRelaysCallbacksToBusAndGame() {
        startGame();
        for (String type : new String[]{"Inter", "Video", "Banner", "FeedInter", "FeedBanner"}) {
            assertTrue(EventManager.getInstance().hasListener("eventShowHonor" + type));
        }
        send("eventShowHonorInter");
        // A show with nothing loaded first loads, then shows. The second bus entry carries
        // platform, type, ad type, slot id and event.
        assertEquals("[loadSuccess, showSuccess]", events("Inter"));
        assertEquals(2, bus.size());
        assertTrue(bus.get(1).contains("\"platform\":\"ULAdvHonor\",\"type\":\"Inter\",\"advType\":\"inter\",\"advId\":\"inter-001\",\"event\":\"showSuccess\""));
    }

    @Test
    public void bannerShowsAtTheBottomAndClicksClosesAndDislikes() {
        startGame();
        send("eventShowHonorBanner");
        View ad = find("Ad");
        assertNotNull(ad);
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        assertTrue(at[1] > activity.getWindow().getDecorView().getHeight() / 2);
        tap("Ad");
        tap("不感兴趣");
        // Tapping the dislike option closes the banner and loads a new one, hence the trailing
        // loadSuccess.
        assertEquals("[loadSuccess, showSuccess, click, close, loadSuccess]", events("Banner"));
        send("eventShowHonorBanner");
        JsonObject reply = send("eventCloseHonorBanner");
        assertEquals("{\"code\":1,\"msg\":\"关闭广告\"}", reply.toString());
        assertEquals(null, find("Ad"));
        send("eventShowHonorBanner");
        tap("×");
        // This list starts after the events() call above. The show uses the reloaded banner
        // without a new load, the close event closes and reloads it, and the × tap does the same
        // again.
        assertEquals("[showSuccess, close, loadSuccess, showSuccess, close, loadSuccess]", events("Banner"));
    }

    @Test
    public void bannerDislikeWithoutItsInfoClosesAndReloads() {
        startGame();
        send("eventShowHonorBanner");
        // The private advs map and the Banner entry's bannerAd are read by reflection, so the
        // dislike listener can be called with no item info.
        ULAdvHonor module = (ULAdvHonor) NorroViaManager.getModules().stream().filter(m -> m instanceof ULAdvHonor).findFirst().get();
        Map<String, Object> advs = ReflectionHelpers.getField(module, "advs");
        BannerExpressAd ad = ReflectionHelpers.getField(advs.get("Banner"), "bannerAd");
        ad.getDislikeClickListener().onFeedItemClick(0, null, null);
        idle(1);
        assertEquals(null, find("Ad"));
        assertEquals("[loadSuccess, showSuccess, close, loadSuccess]", events("Banner"));
    }

    @Test
    public void feedBannerShowsOneOfThreeLoadedAndCloses() {
        startGame();
        // Show, close, show again: the second show needs no new loadSuccess, so an already loaded
        // ad is shown.
        send("eventShowHonorFeedBanner");
        send("eventCloseHonorFeedBanner");
        send("eventShowHonorFeedBanner");
        assertNotNull(find("Ad"));
        tap("×");
        assertEquals("[loadSuccess, showSuccess, close, showSuccess, close]", events("FeedBanner"));
    }

    @Test
    public void feedInterShowsOnTheDimLayerAndClosesThroughTheAd() {
        startGame();
        send("eventShowHonorFeedInter");
        // The dim layer is the third ancestor of the ad's text; it is visible while the ad shows
        // and gone after the × tap.
        View layer = (View) find("Ad").getParent().getParent().getParent();
        assertEquals(View.VISIBLE, layer.getVisibility());
        tap("×");
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals("[loadSuccess, showSuccess, close]", events("FeedInter"));
    }

    @Test
    public void interstitialShowsClicksAndReloadsAfterClose() {
        startGame();
        send("eventShowHonorInter");
        tap("Ad");
        tap("×");
        assertEquals(null, find("Ad"));
        assertEquals("[loadSuccess, showSuccess, click, close, loadSuccess]", events("Inter"));
    }

    @Test
    public void rewardedVideoOpensRewardsClosesAndPreloads() {
        startGame();
        send("eventShowHonorVideo");
        // Three more seconds pass before the × tap, so the reward comes before the close.
        idle(3);
        tap("×");
        assertEquals("[loadSuccess, showSuccess, reward, close, loadSuccess]", events("Video"));
    }

    @Test
    public void rewardedVideoWithNothingLoadedIsNotReady() {
        ULConfig.getConfig().set("s_sdk_adv_honor_appid", "");
        startGame();
        send("eventShowHonorVideo");
        send("eventShowHonorVideo");
        // The first show gives showFail, then its load's loadFail. The second show gets notReady
        // before the same pair, since no ad has ever loaded.
        assertEquals("[showFail, loadFail, notReady, showFail, loadFail]", events("Video"));
    }

    private Activity launch() {
        PreferenceUtil.getInstance().putBoolean(NorroVia.getApplication(), "ul_privacy", "agreed", true);
        activity = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
        EventManager.getInstance().addListener("eventShowHonorAdvCallBack", 0, event -> bus.add(String.valueOf(event.data)));
        return activity;
    }

    private static String nextActivity(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashAdShowsOnTheLauncherThenTheGameStarts() {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second in, the splash ad with its skip countdown is up and the game has not
        // started. Two seconds later the game has started, and a close callback was sent.
        assertNotNull(find("跳过 1"));
        assertEquals(null, nextActivity(activity));
        idle(2);
        assertEquals(GameActivity.class.getName(), nextActivity(activity));
        assertTrue(bus.toString().contains("\"event\":\"close\""));
    }

    @Test
    public void splashLoadFailureGoesOnToTheGame() {
        ULConfig.getConfig().set("s_sdk_adv_honor_appid", "");
        launch();
        idle(2);
        assertEquals(GameActivity.class.getName(), nextActivity(activity));
        assertTrue(bus.get(1).contains("\"event\":\"showFail\",\"msg\":\"code=1001,msg=sdk not initialised\""));
    }

    @Test
    public void splashTimeoutGoesOnToTheGame() {
        // A 5000 ms load outlasts the splash wait. The game starts within two seconds, and two
        // seconds later the timeout showFail is on the bus.
        HnAds.loadDelayMillis = 5000;
        launch();
        idle(2);
        assertEquals(GameActivity.class.getName(), nextActivity(activity));
        idle(2);
        assertTrue(bus.toString().contains("\"event\":\"showFail\",\"msg\":\"onAdTimeOut\""));
    }

    @Test
    public void showBeforeInitFailsWithoutCrash() {
        EventManager.getInstance().addListener("eventShowHonorAdvCallBack", 0, event -> bus.add(String.valueOf(event.data)));
        // Only the listeners are registered, with no game or module init, so the show must fail
        // with exactly one callback instead of throwing.
        new ULAdvHonor().addListener();
        send("eventShowHonorBanner");
        assertEquals(1, bus.size());
        assertTrue(bus.get(0).contains("\"event\":\"showFail\",\"msg\":\"module not initialised\""));
    }

    @Test
    public void showWithoutSlotIdFailsWithoutCrash() {
        ULConfig.getConfig().set("s_sdk_adv_honor_banner_id", "");
        startGame();
        send("eventShowHonorBanner");
        assertEquals("[showFail]", events("Banner"));
        assertTrue(bus.get(0).contains("slot id s_sdk_adv_honor_banner_id missing"));
    }

    @Test
    public void showsDuringALoadWaitForItAndShowOnce() {
        startGame();
        // Both events are dispatched before the looper runs, so the second arrives while the first
        // load is pending; the result is a single load and a single show.
        EventManager.getInstance().dispatchEvent("eventShowHonorInter", new JsonObject());
        EventManager.getInstance().dispatchEvent("eventShowHonorInter", new JsonObject());
        idle(1);
        assertEquals("[loadSuccess, showSuccess]", events("Inter"));
    }

    @Test
    public void failedLoadsAreRetriedABoundedNumberOfTimes() {
        ULConfig.getConfig().set("s_sdk_adv_honor_appid", "");
        startGame();
        send("eventShowHonorInter");
        // Sixty simulated seconds pass, yet only four loadFail entries follow the showFail, so the
        // retries stop.
        idle(60);
        assertEquals("[showFail, loadFail, loadFail, loadFail, loadFail]", events("Inter"));
    }

    @Test
    public void timeoutFiresUnlessStoppedForItsOwnKey() {
        List<String> fired = new ArrayList<>();
        AdvTimeoutTimer timer = new AdvTimeoutTimer(3000, () -> fired.add("timeout"));
        timer.start("load_1");
        // Stopping another key leaves load_1 running, so it fires once after 3000 ms. load_2 is
        // stopped after 2 s and never fires, which leaves exactly one entry.
        timer.stop("load_0");
        idle(4);
        timer.start("load_2");
        idle(2);
        timer.stop("load_2");
        idle(4);
        assertEquals("[timeout]", fired.toString());
    }
}
