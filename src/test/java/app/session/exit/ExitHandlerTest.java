package app.session.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.RequestCallback;
import app.union.block.ActivityDbHelper;
import app.union.block.UnionInfoDao;
import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;

import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.dialog.business.SessionDialogsTest;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Exit jobs: the game's exit request, answered by the quit dialog the server's exit configs describe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitHandlerTest {
    private Activity activity;
    private UserSession session;
    private final AtomicReference<Response> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        session.setOpenId("u1");
        session.setToken("t1");
        session.setSdkVersionName("2.0.14.301");
        // The table's helper outlives a test's application: start without stored configs.
        new UnionInfoDao().deleteExitConfigs(session.getPackageName(), "u1");
        init();
    }

    /** What the service's init does with the login config: the exit configs are stored. */
    private void init() throws InterruptedException {
        long saved = session.getExitConfig().getValidTime();
        session.getApi().fetchConfigLogin(new ConfigLoginReq(), new RequestCallback<ConfigLoginResp>() {
            @Override
            public void onSuccess(ConfigLoginResp resp) {
                session.setGameCenterDownloadUrl(resp.getData().getGameCenterDownloadUrl());
                session.getExitManager().saveExitConfigMaterials(session, resp.getData().getExitConfigs());
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> session.getExitConfig().getValidTime() != saved);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The game asks to leave, a second after the last time. */
    private void exit() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer.set(null);
        new Thread(() -> answer.set(new ExitHandler().process(new RequestWithSession(session, null, null)))).start();
    }

    private int result() throws InterruptedException {
        waitFor(() -> answer.get() != null);
        return ((ExitResultBean) answer.get().getBody()).getResult();
    }

    private Dialog quitDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        SessionDialogsTest.shot(activity, dialog);
        return dialog;
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private int remainCount() {
        UnionExitConfigInfoEntity config = new UnionInfoDao().queryCurrentExitConfig(session.getPackageName(), session.getOpenId());
        return config == null ? 0 : config.getRemainCount();
    }

    @Test
    public void quitInTheDialogConfirms() throws Exception {
        exit();
        Dialog dialog = quitDialog();
        assertEquals("狠心退出", ((TextView) view(dialog, "btn_quit")).getText().toString());
        assertEquals("看看活动", ((TextView) view(dialog, "btn_more")).getText().toString());
        waitFor(() -> ((ImageView) view(dialog, "iv_cove")).getDrawable() instanceof BitmapDrawable);
        SessionDialogsTest.shot(activity, dialog);
        view(dialog, "btn_quit").performClick();
        assertEquals(1, result());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void continueCancels() throws Exception {
        exit();
        Dialog dialog = quitDialog();
        view(dialog, "iv_cancel").performClick();
        assertEquals(0, result());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewMoreOpensThePageAndCancels() throws Exception {
        exit();
        view(quitDialog(), "btn_more").performClick();
        assertEquals(2, result());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getStringExtra("privacy_url").endsWith("/exit/more"));
    }

    @Test
    public void duringInitNoDialogAndASecondQuickExitIsThrottled() throws Exception {
        session.getInitController().getInitializing().set(true);
        exit();
        assertEquals(0, result());
        answer.set(null);
        new Thread(() -> answer.set(new ExitHandler().process(new RequestWithSession(session, null, null)))).start();
        assertEquals(3, result());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachShowUsesUpOneExposureAndANewDayRestoresThem() throws Exception {
        assertEquals(2, remainCount());
        for (int left = 1; left >= 0; left--) {
            exit();
            view(quitDialog(), "iv_cancel").performClick();
            assertEquals(0, result());
            int expected = left;
            waitFor(() -> remainCount() == expected);
        }
        exit();
        assertEquals(3, result());
        // A new day: the next init gives yesterday's configs their counts again.
        ActivityDbHelper.getInstance().getWritableDb().execSQL("UPDATE UnionExitConfigInfo SET validTime=?",
                new Object[]{System.currentTimeMillis() - 86_400_000L});
        init();
        assertEquals(2, remainCount());
    }

    @Test
    public void offlineShowsTheBuiltInGameCenterLayout() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        exit();
        Dialog dialog = quitDialog();
        assertEquals("前往游戏中心", ((TextView) view(dialog, "btn_more")).getText().toString());
        view(dialog, "btn_quit").performClick();
        assertEquals(1, result());
    }
}
