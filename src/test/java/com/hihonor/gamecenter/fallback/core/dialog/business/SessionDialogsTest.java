/*
 * Exercises the session-level dialogs shown through DialogProxy: exit, real-name form, privacy,
 * announcement and activity popups, coupon banner, activity web page, and the login-related
 * prompts. Each test shows a dialog, drives it through views found by resource name, clicks and
 * direct link-span taps, and records callbacks in order in calls. Pages opened by links appear as
 * the next activity started by the test activity and are read back by openedPage(). Work done off
 * the main thread, such as image loads and shield-table writes, is awaited with waitFor, which
 * sleeps and drains the looper.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.proxy.DialogProxy;
import app.sign.query.SignFlowCallback;
import app.sign.query.SignStatusCallback;
import app.union.block.ActivityDbHelper;

import com.google.gson.Gson;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SubmitCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ValidityListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Each job: a DialogProxy method shows its dialog on the session's activity; its controls reach the callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionDialogsTest {
    /**
     * Nothing here fetches this address; it only has to come back unchanged in opened intents and
     * in the URLs the web view records.
     */
    private static final String PAGE = "http://127.0.0.1:18091/page";
    private Activity activity;
    private UserSession session;
    private DialogProxy proxy;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        proxy = session.getDialogProxy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Background work (image loads, the shield table) posts back to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike idle(), this drains only the tasks already due and does not move the looper
        // clock, so delayed posts stay pending.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private android.app.Dialog shown() {
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private View view(android.app.Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(android.app.Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    private void click(android.app.Dialog dialog, String name) {
        view(dialog, name).performClick();
        idle();
    }

    /** Clicks the index-th link of a text. */
    private void clickLink(android.app.Dialog dialog, String name, int index) {
        TextView textView = (TextView) view(dialog, name);
        Spanned spanned = (Spanned) textView.getText();
        // The span's onClick is called directly, as a tap on that link would call it.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[index].onClick(textView);
        idle();
    }

    /** The web page the session opened last. */
    private String openedPage() {
        // getNextStartedActivity consumes the intent, so each call sees the next page that was
        // opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("com.hihonor.gamecenter.fallback.core.activity.WebViewActivity", intent.getComponent().getClassName());
        return intent.getStringExtra("privacy_url");
    }

    private DialogCallback dismissRecorder() {
        return new DialogCallback() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onResult(boolean hasDialog) {
                calls.add("result " + hasDialog);
            }
        };
    }

    /**
     * Gives the session a user and a token and replaces its activity list with the entries parsed
     * from the JSON strings.
     */
    private void login(String... activitiesJson) {
        session.setOpenId("u1");
        session.setToken("t1");
        List<UnionActivities> list = new ArrayList<>();
        for (String json : activitiesJson) {
            list.add(new Gson().fromJson(json, UnionActivities.class));
        }
        session.setUnionActivities(list);
    }

    @Test
    public void quitGameDialogQuitsContinuesOrOpensMore() throws Exception {
        File cover = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExitDataBean config = new ExitDataBean();
        // A file URI lets the cover load from local storage.
        config.setBackgroundImage(cover.toURI().toString());
        config.setLink(PAGE);
        config.setId("exit-1");
        config.setButtons(List.of(new ExitButtonBean("EXIT_GAME", "狠心退出", "#FFFFFF", "#E84026"),
                new ExitButtonBean("SEEK_MORE", "看看活动", "#FFFFFF", "#256FFF")));
        session.setExitConfig(config);
        // The final sequence shows the codes: the more button reports 2, quit reports 1, and the
        // close icon reports 0.
        proxy.showExitDialog(code -> calls.add("exit " + code));
        android.app.Dialog dialog = shown();
        assertEquals("狠心退出", text(dialog, "btn_quit"));
        assertEquals("看看活动", text(dialog, "btn_more"));
        waitFor(() -> ((ImageView) view(dialog, "iv_cove")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        click(dialog, "btn_more");
        assertEquals(PAGE, openedPage());
        assertFalse(dialog.isShowing());

        // Offline: the built-in go-to-game-center layout; quit and continue.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every known network is marked disconnected, which switches the exit dialog to its
        // built-in offline layout.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // Each show records the exposure; with no stored config left, the session's config empties.
        waitFor(() -> session.getExitConfig() != config);
        // The previous show emptied the config, so it is put back before each further show.
        session.setExitConfig(config);
        proxy.showExitDialog(code -> calls.add("exit " + code));
        android.app.Dialog offline = shown();
        // Offline, the more button carries the built-in label instead of the configured one.
        assertEquals("前往游戏中心", text(offline, "btn_more"));
        click(offline, "btn_quit");
        waitFor(() -> session.getExitConfig() != config);
        session.setExitConfig(config);
        proxy.showExitDialog(code -> calls.add("exit " + code));
        click(shown(), "iv_cancel");
        assertEquals(List.of("exit 2", "exit 1", "exit 0"), calls);
    }

    @Test
    public void realNameFormChecksTheIdSubmitsAndClosesOnSuccess() {
        List<ValidityListener> pending = new ArrayList<>();
        proxy.showSubmitDialog(new SubmitCallback() {
            @Override
            public void onSubmit(String name, String idNumber, ValidityListener validityListener) {
                calls.add(name + " " + idNumber);
                pending.add(validityListener);
            }

            @Override
            public void onAction(int reason) {
                calls.add("close " + reason);
            }
        });
        android.app.Dialog dialog = shown();
        View confirm = view(dialog, "btn_confirm");
        ((EditText) view(dialog, "tv_name")).setText("张三");
        // Confirm stays disabled until both the name and the ID field hold text.
        assertFalse(confirm.isEnabled());
        ((EditText) view(dialog, "tv_identity_card")).setText("110105194912310021");
        assertTrue(confirm.isEnabled());
        click(dialog, "btn_confirm");
        // A rejected number gives a toast and turns the ID field's underline to the error colour,
        // and onSubmit is not called.
        assertEquals("身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(game.sdk.joint.ui.core.jointsdk.R.color.game_sdk_red_error_info_color),
                ((ColorDrawable) view(dialog, "line_err_info_id_card").getBackground()).getColor());
        ((EditText) view(dialog, "tv_identity_card")).setText("11010519491231002x ");
        click(dialog, "btn_confirm");
        assertEquals(List.of("张三 11010519491231002X"), calls);
        // Confirm is disabled while the submission is pending, so a second tap cannot submit
        // again.
        assertFalse(confirm.isEnabled());

        clickLink(dialog, "tv_explain_message", 0);
        // The help link gets themeMode=light appended to its query.
        assertEquals("http://127.0.0.1:18091/help/real-name?themeMode=light", openedPage());
        // Any result text other than "success" is shown as a toast and leaves the form open;
        // "success" closes it without further callbacks, so calls keeps its single entry.
        proxy.updateSubmitDialogContent("认证信息不一致");
        idle();
        assertEquals("认证信息不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        proxy.updateSubmitDialogContent("success");
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    private SignFlowCallback flowRecorder() {
        return new SignFlowCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onError(int errorCode) {
                calls.add("error " + errorCode);
            }

            @Override
            public void onUpdateRequired() {
                calls.add("update");
            }
        };
    }

    @Test
    public void privacyUpdateShowsItsLogsAgreesClosesAndOpensLinks() {
        // The first text is the agreement update log; passing null for the second keeps the
        // privacy log view hidden.
        proxy.showPrivacyUpdateDialog("第三条：新增云存档说明", null, flowRecorder());
        android.app.Dialog dialog = shown();
        assertEquals("第三条：新增云存档说明", text(dialog, "tv_agreement_update_log"));
        assertEquals(View.VISIBLE, view(dialog, "tv_agreement_update_log").getVisibility());
        assertEquals(View.GONE, view(dialog, "tv_privacy_update_log").getVisibility());
        clickLink(dialog, "tv_sub_message_2", 1);
        // Only a prefix is compared because langCode depends on the device locale.
        assertTrue(openedPage().startsWith("http://127.0.0.1:18091/legal/agreement?type=privacy&branchId=0&langCode="));
        click(dialog, "btn_confirm");
        proxy.showPrivacyUpdateDialog(null, null, flowRecorder());
        // Confirm reports success and cancel reports error 1.
        click(shown(), "btn_cancel");
        assertEquals(List.of("success", "error 1"), calls);
    }

    @Test
    public void privacyAgreementAgreesOrDisagrees() {
        SignStatusCallback callback = new SignStatusCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onError(int errorCode) {
                calls.add("error " + errorCode);
            }
        };
        proxy.showPrivacyAgreementDialog(callback);
        android.app.Dialog dialog = shown();
        assertTrue(text(dialog, "tv_message").contains("《用户协议》和《隐私声明》"));
        clickLink(dialog, "tv_message", 0);
        assertTrue(openedPage().startsWith("http://127.0.0.1:18091/legal/agreement?type=user"));
        click(dialog, "btn_positive");
        proxy.showPrivacyAgreementDialog(callback);
        click(shown(), "btn_negative");
        assertEquals(List.of("success", "error 1"), calls);
    }

    @Test
    public void announcementAndActivityPopupsOpenTheirPageAndHideForDays() throws Exception {
        // The config response is handed to the helper directly, so no server is involved;
        // contentType 3 with shieldLogic 1 gives the titled popup.
        new AnnouncementDialogHelper(dismissRecorder()).handleConfig(new Gson().fromJson("{\"data\":{\"announcements\":[{\"id\":31,"
                + "\"contentType\":3,\"shieldLogic\":1,\"contentName\":\"维护公告\",\"linkURL\":\"" + PAGE + "\"}]}}",
                GetAnnouncementConfigResp.class), session);
        android.app.Dialog announcement = shown();
        assertEquals("维护公告", text(announcement, "tv_title"));
        assertEquals("今日不再显示", text(announcement, "cb_not_show"));
        click(announcement, "btn_participate");
        assertEquals(PAGE, openedPage());
        click(announcement, "iv_dialog_close");
        assertFalse(announcement.isShowing());
        assertEquals(List.of("result true", "dismiss"), calls);

        calls.clear();
        login("{\"id\":\"act-7\",\"contentType\":1,\"shieldLogic\":3,\"contentName\":\"新春活动\",\"linkURL\":\"" + PAGE + "\"}");
        proxy.showFloatDialogOnSession(session, dismissRecorder());
        android.app.Dialog popup = shown();
        assertTrue(popup instanceof ActivityNormalDialog);
        // With shieldLogic 3 the hide box offers three days instead of today.
        assertEquals("3 天内不再显示", text(popup, "cb_not_show"));
        click(popup, "btn_participate");
        assertEquals(PAGE, openedPage());
        // Ticking the box and then closing stores a shield row for this activity and user in the
        // background.
        click(popup, "cb_not_show");
        click(popup, "iv_dialog_close");
        assertFalse(popup.isShowing());
        waitFor(() -> shieldRows("act-7") == 1);
        assertEquals(List.of("result true", "dismiss"), calls);

        // Hidden for three days: the next login shows nothing.
        proxy.showFloatDialogOnSession(session, dismissRecorder());
        // The shielded activity is skipped, so the call reports result false and shows no popup.
        assertEquals("result false", calls.get(calls.size() - 1));

        // Back closes the popup as the close button does: the listener hears it once.
        calls.clear();
        login("{\"id\":\"act-8\",\"contentType\":1,\"contentName\":\"周末活动\",\"linkURL\":\"" + PAGE + "\"}");
        proxy.showFloatDialogOnSession(session, dismissRecorder());
        android.app.Dialog back = shown();
        // Back goes through the same close path, so result and dismiss are each recorded once.
        back.onBackPressed();
        idle();
        assertFalse(back.isShowing());
        assertEquals(List.of("result true", "dismiss"), calls);
    }

    /**
     * Rows of the activity shield table for user u1, counted on the shared connection without closing
     * it: each DAO read closes it, which can drop the background insert waited for.
     */
    private int shieldRows(String id) {
        // Counts rows in the UnionActivities table matching the activity id and user u1 through
        // the shared helper's readable database.
        try (Cursor rows = ActivityDbHelper.getInstance().getReadableDb().query("UnionActivities", null, "id=? AND openId=?", new String[] {id, "u1"}, null, null, null)) {
            return rows.getCount();
        } catch (IllegalStateException closedByTheInsert) {
            return 0;
        }
    }

    private List<Boolean> selectedPoints(LinearLayout points) {
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) ((ImageView) points.getChildAt(i)).getDrawable();
            // A dot counts as selected when its fill colour equals the emphasize colour.
            selected.add(dot.getColor().getDefaultColor() == activity.getColor(game.sdk.joint.ui.core.jointsdk.R.color.game_sdk_emphasize));
        }
        return selected;
    }

    @Test
    public void couponBannerPagesWithDotsAndCloses() {
        ArrayList<QuickPayVipHintResp.ActivityInfo> list = new ArrayList<>();
        for (String id : new String[] {"c1", "c2", "c3"}) {
            list.add(new Gson().fromJson("{\"couponId\":\"" + id + "\",\"taskCode\":\"t-" + id + "\"}", QuickPayVipHintResp.ActivityInfo.class));
        }
        proxy.showActivityListDialog(list, () -> {
            calls.add("done");
            return kotlin.Unit.INSTANCE;
        });
        android.app.Dialog dialog = shown();
        LinearLayout points = (LinearLayout) view(dialog, "view_banner_point");
        RecyclerView banner = (RecyclerView) view(dialog, "recycler_view_banner");
        assertEquals(3, points.getChildCount());
        assertEquals("c3", ((LinearLayout) banner.getChildAt(0)).getChildAt(2).getContentDescription());
        assertEquals(List.of(true, false, false), selectedPoints(points));
        // Scrolling two page widths lands on the third coupon, and the dots follow: only the third
        // is selected.
        banner.scrollTo(banner.getWidth() * 2, 0);
        idle();
        assertEquals(List.of(false, false, true), selectedPoints(points));
        // Cancel closes the banner and runs the done callback once.
        click(dialog, "btn_cancel");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("done"), calls);
    }

    @Test
    public void activitiesWebDialogLoadsItsLinkAnswersThePageAndCloses() {
        login("{\"id\":\"h5-1\",\"contentType\":2,\"shieldLogic\":1,\"linkURL\":\"" + PAGE + "?from=sdk\"}");
        proxy.showFloatDialogOnSession(session, dismissRecorder());
        android.app.Dialog dialog = shown();
        XWebView web = (XWebView) view(dialog, "web_view");
        // The loaded URL keeps the link's own query and appends showDays, checked=0 and
        // themeMode=light with "&".
        assertEquals(PAGE + "?from=sdk&showDays=%25E4%25BB%258A%25E6%2597%25A5%25E4%25B8%258D%25E5%2586%258D%25E6%2598%25BE%25E7%25A4%25BA"
                + "&checked=0&themeMode=light", shadowOf(web).getLastLoadedUrl());
        // Each handler call carries a name, a JSON body and a callback id; the reply is evaluated
        // as window.GCSDKBridge_callback with that id and a JSON answer.
        web.callHandler("GCSDK_bridge_is_ready", "{}", "1");
        idle();
        assertEquals("window.GCSDKBridge_callback(\"1\",\"{\\\"ready\\\":\\\"true\\\"}\")", shadowOf(web).getLastEvaluatedJavascript());
        web.callHandler("request_client_caller_info", "{}", "2");
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("launch_package\\\":\\\"" + activity.getPackageName()));
        web.callHandler("theme_mode_changed", "{}", "3");
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("themeMode\\\":\\\"light"));
        // Checked "1" from the page marks the session's activity as checked, which is asserted
        // after the close.
        web.callHandler("dialog_onclick_checkbox", "{\"checked\":\"1\"}", "4");
        web.callHandler("GCSDK_bridge_open_browser", "{\"url\":\"" + PAGE + "/more\"}", "5");
        web.callHandler("dialog_onclick_cancel", "{}", "6");
        idle();
        assertFalse(dialog.isShowing());
        // A second close (Back after the page's cancel) tells the listener nothing more.
        dialog.onBackPressed();
        idle();
        assertEquals(List.of("result true", "dismiss"), calls);
        assertTrue(session.getUnionActivities().get(0).isCheck());

        // A failing image of the page leaves the dialog up; the page itself failing to load closes it.
        login("{\"id\":\"h5-2\",\"contentType\":2,\"linkURL\":\"" + PAGE + "\"}");
        proxy.showFloatDialogOnSession(session, dismissRecorder());
        android.app.Dialog failing = shown();
        XWebView failingWeb = (XWebView) view(failing, "web_view");
        // An error on a sub-resource, where the main-frame flag is false, leaves the dialog up;
        // the same call for the main frame closes it.
        shadowOf(failingWeb).getWebViewClient().onReceivedError(failingWeb, request(PAGE + "/icon.png", false), null);
        idle();
        assertTrue(failing.isShowing());
        shadowOf(failingWeb).getWebViewClient().onReceivedError(failingWeb, request(PAGE, true), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        idle();
        assertFalse(failing.isShowing());
    }

    /**
     * A minimal request stub; only the URL and the main-frame flag vary between the two error
     * calls.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    @Test
    public void loginLoadingChangeAccountAndRealNameNotificationReport() {
        proxy.showLoginLoadingDialog();
        android.app.Dialog loading = shown();
        // With nothing to show for this fresh session, the runnable reports "no dialog" and the
        // loading dialog closes.
        proxy.dispatchUnionDialog(session, () -> calls.add("no dialog"));
        idle();
        assertFalse(loading.isShowing());

        ConfirmListener listener = new ConfirmListener() {
            @Override
            public void onQuitGame() {
                calls.add("quit");
            }

            @Override
            public void onContinueLogin() {
                calls.add("continue");
            }
        };
        proxy.showSessionDialog(session, listener);
        android.app.Dialog change = shown();
        assertEquals("切换账号", text(change, "tv_title"));
        // Positive on the account change reports continue; negative on the real-name notice
        // reports quit.
        click(change, "btn_positive");
        proxy.showPrivacyConfirmDialog(listener);
        android.app.Dialog notification = shown();
        assertEquals("实名认证提醒", text(notification, "tv_title"));
        click(notification, "btn_negative");
        proxy.showSessionDialog(session, listener);
        shown();
        // Dismissing the session dialog from code also reports quit, giving the last entry.
        proxy.dismissSessionDialog();
        idle();
        assertEquals(List.of("no dialog", "continue", "quit", "quit"), calls);
    }
}
