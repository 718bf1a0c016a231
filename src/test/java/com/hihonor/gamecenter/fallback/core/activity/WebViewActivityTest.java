/*
 * Opens WebViewActivity through WebViewActivity.launcher from a plain host activity and checks
 * both of its modes. As a page, it has a title, a progress bar, session cookies and a back button.
 * As a dialog host, its teardown reports the exit code and the last dialog's dismissal. open()
 * builds the activity from the intent the launcher started on the host.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The in-app web page: opened as a page (host type 0) or as a dialog's host (1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {
    private static final String PAGE = "http://127.0.0.1:18091/help/page";
    private Activity game;
    private UserSession session;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(game);
    }

    private ActivityController<WebViewActivity> open() {
        // Takes the intent the launcher started from the host activity, so a launcher call must
        // come first.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void pageShowsTitleProgressAndCookiesAndGoesBack() {
        // The session's cookie for the page is present in CookieManager while the page is open and
        // is gone once the activity stops.
        session.getCookies().put(PAGE, "sid=abc");
        WebViewActivity.launcher.startSession(PAGE, "常见问题", session, 0);
        ActivityController<WebViewActivity> controller = open();
        WebViewActivity page = controller.get();
        XWebView web = view(page, "web_view");
        assertEquals("常见问题", ((TextView) view(page, "tv_title")).getText().toString());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("sid=abc"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        ProgressBar progress = view(page, "progress_bar");
        assertEquals(60, progress.getProgress());
        // At 100 the bar is hidden only after a delay, so 400 ms of looper time pass before the
        // check.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, progress.getVisibility());
        controller.stop();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        view(page, "iv_back").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogHostReportsExitAndLastDialogOnDestroy() {
        // The dialog host is marked hidden first, so the check after destroy shows that the
        // activity set it back to showing.
        session.getDialogHost().setShowing(false);
        // Both callbacks record into calls; the expected "exit 2" matches the 2 passed here.
        WebViewActivity.launcher.startDialog(PAGE, "", false, 2, code -> calls.add("exit " + code), session, new DialogCallback() {
            @Override
            public void onDismiss() {
                calls.add("last dialog closed");
            }
        }, true, 1);
        ActivityController<WebViewActivity> controller = open();
        assertEquals(PAGE, shadowOf((XWebView) view(controller.get(), "web_view")).getLastLoadedUrl());
        // Destroy runs the exit callback before the dismiss callback, in that order.
        controller.pause().stop().destroy();
        assertEquals(List.of("exit 2", "last dialog closed"), calls);
        assertTrue(session.getDialogHost().isShowing());

        // A launch key serves once: the same intent again finishes at once.
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, controller.getIntent()).create().get();
        // Finishing happens already during create, before any start or resume.
        assertTrue(again.isFinishing());
    }
}
