/*
 * Drives the module-check debug screen under Robolectric through its visible views, much as a
 * tester would tap them. start() enables the check screen, agrees to privacy ahead of time and
 * returns the check activity the launcher opened; find() and click() locate views by type and
 * text. Each test then opens one page (ad, pay, event statistics, test statistics or feedback) and
 * asserts on what that page shows, stores or dispatches. ModuleBackendServer records the requests
 * the SDK sends, and waitFor() polls its record while running the main looper, so replies posted
 * back to the main thread can arrive.
 */
package cn.norrovia.module.modulecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import backend.ModuleBackendServer;
import cn.norrovia.base.NorroVia;
import cn.norrovia.base.ULFeedbackActivity;
import cn.norrovia.base.ULConfig;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.example.R;
import cn.norrovia.utils.PreferenceUtil;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.core.event.EventManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleCheckTest {

    /** The start with the debug setting on: the launcher opens the game and the check screen over it. */
    static ModuleCheckActivity start() {
        // Stores the privacy consent beforehand so the splash goes straight to the launcher
        // without showing the agreement prompt.
        PreferenceUtil.getInstance().putBoolean(NorroVia.getApplication(), "ul_privacy", "agreed", true);
        ULConfig.getConfig().set("n_sdk_module_check", 1);
        Activity splash = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
        // Two seconds of looper time let the splash's delayed posts run until it starts its
        // activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first intent returned is expected to be the check screen and the second the game;
        // the two asserts fail if that order or either class differs.
        Intent check = shadowOf(splash).getNextStartedActivity();
        assertEquals(ModuleCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("cn.norrovia.example.GameActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(ModuleCheckActivity.class, check).setup().get();
    }

    /** The first shown view of that type whose text starts with text (null: any). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Breadth-first walk: the list grows as children are appended and i moves through it, so
        // shallower views are tested before deeper ones and the first match in that order is
        // returned.
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            // A view is tested before its children, so a matching ViewGroup such as a Spinner is
            // returned itself. A non-null text is only passed with TextView types, because the
            // match casts to TextView.
            if (view.isShown() && type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
                return (T) view;
            }
            // Children of a hidden group are still walked, but isShown() is false for them too, so
            // they never match.
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    all.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // No shown view matched.
        return null;
    }

    /**
     * Clicks the first shown TextView (buttons included) whose text starts with text, then idles
     * the main looper so the click's posted work runs before the caller asserts.
     */
    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), TextView.class, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adPageShowsEachTypeAndListsTheCallbacks() throws Exception {
        ModuleCheckActivity check = start();
        // Opens the ULAdvHonor page, then shows its 插屏 type; the two seconds of looper time let
        // the ad's callbacks reach the result text that starts with 结果:.
        click(check, "ULAdvHonor");
        click(check, "插屏");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = find(check.getWindow().getDecorView(), TextView.class, "结果:").getText().toString();
        assertTrue(shown, shown.contains("eventShowHonorInter\n{\"platform\":\"ULAdvHonor\",\"type\":\"Inter\""));
        // With the 默认 type the result text is expected to end with the event name followed by 无监听.
        click(check, "默认");
        shown = find(check.getWindow().getDecorView(), TextView.class, "结果:").getText().toString();
        assertTrue(shown, shown.endsWith("eventShowHonordefault: 无监听"));
    }

    @Test
    public void payPageDispatchesThePayPointShowsTheResultAndSavesTheSandboxToken() throws Exception {
        // The pay page builds one button per pay point in this config, here only p60.
        ULConfig.getConfig().set("o_sdk_pay_honor_pay_info", Json.parse("{\"p60\":{\"productId\":\"gem60\",\"productName\":\"60钻石\",\"price\":\"600\"}}"));
        ModuleCheckActivity check = start();
        List<Object> asked = new ArrayList<>();
        EventManager.getInstance().addListener("eventOpenHonorPay", 0, event -> asked.add(event.data));
        // Replaces the content view with the ULHonor pay page directly, instead of reaching it
        // through the check screen's buttons.
        check.setContentView(new MCULHonor().createView(check));
        click(check, "p60");
        // The listener sees the product's fields with payId added from the pay point's key, so the
        // dispatched data is the config entry plus payId.
        assertEquals("[{\"productId\":\"gem60\",\"productName\":\"60钻石\",\"price\":\"600\",\"payId\":\"p60\"}]", asked.toString());
        // ULHonor pays through the IAP stand-in, which answers unpaid
        shadowOf(Looper.getMainLooper()).idle();
        String shown = find(check.getWindow().getDecorView(), TextView.class, "结果:").getText().toString();
        assertTrue(shown, shown.endsWith("\n{\"code\":0,\"result\":\"payFailed\",\"orderId\":\"\",\"channelOrderId\":\"\",\"payParam\":{}}"));
        // The page's first shown EditText is the token field; 保存 stores it in the ULHonor
        // preferences and shows the toast asserted below.
        find(check.getWindow().getDecorView(), EditText.class, null).setText("sandbox-1");
        click(check, "保存");
        assertEquals("sandbox-1", PreferenceUtil.getInstance().getString(check, "ULHonor", "sandbox_token", ""));
        assertEquals("保存token(重启生效):sandbox-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventPanelListsTheReportedEventsAndCloses() throws Exception {
        // Events are reported before the check screen opens; levelComplete for lv1 totals count=2
        // and time=30+15=45, while coinChange for gold totals count=1 and change=-10.
        ULAccountTask.reportEvent("levelComplete", "lv1", "30");
        ULAccountTask.reportEvent("levelComplete", "lv1", "15");
        ULAccountTask.reportEvent("coinChange", "gold", "-10");
        ModuleCheckActivity check = start();
        click(check, "事件统计");
        View page = find(check.getWindow().getDecorView(), TextView.class, "levelComplete");
        // Each event's label and Spinner share a parent row, so searching from the label's parent
        // gets that event's own Spinner.
        Spinner levels = find((View) page.getParent(), Spinner.class, null);
        assertEquals("lv1:【count=2,time=45】", levels.getAdapter().getItem(0));
        Spinner coins = find((View) find(check.getWindow().getDecorView(), TextView.class, "coinChange").getParent(), Spinner.class, null);
        assertEquals("gold:【count=1,change=-10】", coins.getAdapter().getItem(0));
        Spinner buys = find((View) find(check.getWindow().getDecorView(), TextView.class, "itemBuy").getParent(), Spinner.class, null);
        // itemBuy was never reported, so its Spinner holds only 无.
        assertEquals("无", buys.getAdapter().getItem(0));
        // Closing hides the panel and brings the 事件统计 button back into view.
        click(check, "关闭");
        assertFalse(page.isShown());
        assertTrue(find(check.getWindow().getDecorView(), TextView.class, "事件统计").isShown());
    }

    @Test
    public void testPanelSendsTheReportsToTheTestAddress() throws Exception {
        String base = ModuleBackendServer.start();
        ModuleCheckActivity check = start();
        click(check, "测试统计");
        View root = check.getWindow().getDecorView();
        // The panel's first EditText is the address field; the id and user fields are found
        // through their labels' rows.
        find(root, EditText.class, null).setText(base + "/testaccount");
        find((View) find(root, TextView.class, "测试统计id").getParent(), EditText.class, null).setText("test-id");
        find((View) find(root, TextView.class, "测试用户id").getParent(), EditText.class, null).setText("test-user");
        // Turning the switch on stores the open flag and the address in the ul_mc_config
        // preferences, as the next two asserts check.
        find(root, Switch.class, null).setChecked(true);
        assertTrue(PreferenceUtil.getInstance().getBoolean(check, "ul_mc_config", "isTestAccountOpen", false));
        assertEquals(base + "/testaccount", PreferenceUtil.getInstance().getString(check, "ul_mc_config", "testAccountAddr", ""));
        ULAccountTask.reportEvent("commonEvent", "open", "");
        // The report is expected at the test address with the test account and user ids, not at
        // the normal account address.
        List<JsonObject> sent = waitFor("/testaccount/event");
        assertEquals("test-id", sent.get(0).getString("accountId", ""));
        assertEquals("test-user", sent.get(0).getString("userId", ""));

        find(root, Switch.class, null).setChecked(false);
        // Turning the switch off points ULAccountTask back at the configured s_sdk_account_addr.
        assertEquals(ULTool.getConfigString("s_sdk_account_addr", ""), ULAccountTask.accountAddr);
    }

    @Test
    public void feedbackAsksForTitleAndContentThenSendsIt() throws Exception {
        String base = ModuleBackendServer.start();
        // Feedback is sent to the account address, so it points at the local backend to be
        // recorded under /account/feedback.
        ULConfig.getConfig().set("s_sdk_account_addr", base + "/account");
        ModuleCheckActivity check = start();
        click(check, "意见反馈");
        // 意见反馈 starts the feedback screen for a result; building it from the same intent runs it
        // under Robolectric.
        Intent intent = shadowOf(check).getNextStartedActivityForResult().intent;
        ULFeedbackActivity feedback = Robolectric.buildActivity(ULFeedbackActivity.class, intent).setup().get();
        // Three submits: empty title and content, title only, then both; each case has its own
        // toast, and only the last one sends.
        click(feedback, "提交");
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ul_feedback_edit_title)).setText("卡顿");
        click(feedback, "提交");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ul_feedback_edit_content)).setText("第三关很卡");
        click(feedback, "提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the screen answers result code 1000 with commit=true and
        // finishes itself.
        assertEquals(1000, shadowOf(feedback).getResultCode());
        assertTrue(shadowOf(feedback).getResultIntent().getBooleanExtra("commit", false));
        assertTrue(feedback.isFinishing());
        JsonObject sent = waitFor("/account/feedback").get(0);
        assertEquals("feedback", sent.getString("type", ""));
        assertEquals("卡顿", sent.getString("title", ""));
        assertEquals("第三关很卡", sent.getString("content", ""));
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so that
     * network callbacks posted to it run. The list may still be empty when returned, and then the
     * caller's get(0) fails the test.
     */
    private static List<JsonObject> waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 100 && ModuleBackendServer.received(path).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ModuleBackendServer.received(path);
    }
}
