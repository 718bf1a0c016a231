/*
 * Drives the announcement and login-activity dialogs end to end against a local test server whose
 * base URL is written into the config before each test. setUp starts the server, calls its reset,
 * and builds a fresh session for user-1. The tests then call the session's DialogProxy and poll
 * with await, which alternates real sleeps for background threads with advancing the Robolectric
 * main looper for posted UI work. The stored announcement table is read back through UnionInfoDao
 * to check what the dialogs wrote or removed.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.union.block.UnionInfoDao;
import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.Json;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import game.sdk.util.SdkEnv;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** After login: the server's announcements and the login activity config reach their dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementChainTest {
    private Activity activity;
    private UserSession session;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starting the server returns its base URL, which is stored under this config key before
        // any session is created.
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        GameCenterServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        session.setOpenId("user-1");
        session.setSdkVersionName("2.0.14.301");
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, so about five seconds of both wall-clock time and looper time
        // before the final check runs.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void showAnnouncements() throws InterruptedException {
        session.getDialogProxy().showFloatDialog(session, new DialogCallback() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onResult(boolean hasDialog) {
                calls.add("result " + hasDialog);
            }

            @Override
            public void onError(int code, String message) {
                calls.add("result error " + code + " " + message);
            }
        });
        // Ends on either onResult or onError, since both record a line starting with "result"; an
        // onDismiss alone does not end the wait.
        await(() -> calls.stream().anyMatch(call -> call.startsWith("result")));
    }

    /** The table once the background writes are done (they close the shared connection). */
    private List<UnionAnnouncementInfoEntity> rows(String id) throws InterruptedException {
        // A fixed pause rather than a poll, because querying early is itself what could collide
        // with the pending writes.
        Thread.sleep(300);
        return new UnionInfoDao().queryAnnouncements(id, session.getPackageName(), SdkEnv.INSTANCE.getCountryCode());
    }

    @Test
    public void serverAnnouncementShowsUntilHiddenAndExpiredRowsGo() throws Exception {
        assertTrue(rows("9").isEmpty());
        // A row for id 9 whose 1000L time is long past stands for an expired announcement; showing
        // announcements must remove it.
        UnionAnnouncementInfoEntity expired = new UnionAnnouncementInfoEntity(0, "9", 1, "0", session.getPackageName(), SdkEnv.INSTANCE.getCountryCode(), 1000L, 0, null);
        new UnionInfoDao().insertAnnouncement(expired);
        assertEquals(1, rows("9").size());
        // endTime is in seconds: the current time divided by 1000, plus 86400, puts the end one
        // day ahead, so this announcement is still live.
        GameCenterServer.setAnnouncements(Json.parse("[{\"id\":102,\"contentType\":4,\"shieldLogic\":2,\"endTime\":"
                + (System.currentTimeMillis() / 1000 + 86400) + ",\"imageURL\":\"/image/fullscreen.png\"}]").asArray());

        showAnnouncements();
        assertEquals(List.of("result true"), calls);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) view(dialog, "iv_dialog_announcement");
        // The image loads in the background, so the test waits for a bitmap before checking the
        // table.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(rows("9").isEmpty());
        ((CheckBox) view(dialog, "full_screen_show")).performClick();
        view(dialog, "iv_dialog_close").performClick();
        assertEquals(List.of("result true", "dismiss"), calls);
        List<UnionAnnouncementInfoEntity> hidden = rows("102");
        assertEquals(1, hidden.size());
        assertNotEquals("0", hidden.get(0).getLastCheckDay());

        calls.clear();
        showAnnouncements();
        // On the same day the hidden announcement gives result false and no new dialog, so the
        // latest dialog is still the first one.
        assertEquals(List.of("result false"), calls);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginActivityConfigShowsOnTheConfirmLoginDialog() throws Exception {
        // load() only starts the fetch; each await round asks again with a new callback until one
        // delivers data.
        session.getActivityConfigRepository().load();
        List<Object> config = new ArrayList<>();
        await(() -> {
            session.getActivityConfigRepository().getActivityConfigData(new app.net.RequestCallback<>() {
                @Override
                public void onSuccess(com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig data) {
                    config.add(data);
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
            return !config.isEmpty();
        });
        session.getDialogProxy().showMessageConfirmDialog(new ConfirmListener() {
            @Override
            public void onContinueLogin() {
            }

            @Override
            public void onQuitGame() {
            }
        });
        // The confirm dialog appears through posted work, so 400 ms of looper time runs before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The title and the cover image are how the test sees that the loaded activity config
        // reached this dialog.
        assertEquals("登录即可领取新人礼包，确定不登录吗？", ((TextView) view(dialog, "title_login_tv")).getText().toString());
        ImageView cover = (ImageView) view(dialog, "title_cover_iv");
        await(() -> cover.getDrawable() instanceof BitmapDrawable);
    }
}
