package app.session.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;

import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.dialog.business.SessionDialogsTest;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.RequestCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitHandlerTest {
    private Activity activity;
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        session.setOpenId("u1");
        session.setToken("t1");
        session.setSdkVersionName("2.0.14.301");
        AtomicReference<ConfigLoginResp> config = new AtomicReference<>();
        session.getApi().fetchConfigLogin(new ConfigLoginReq(), new RequestCallback<ConfigLoginResp>() {
            @Override
            public void onSuccess(ConfigLoginResp resp) {
                session.setGameCenterDownloadUrl(resp.getData().getGameCenterDownloadUrl());
                session.getExitManager().saveExitConfigMaterials(session, resp.getData().getExitConfigs().toString());
                config.set(resp);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> config.get() != null);
        waitFor(() -> session.getExitConfig().getBackgroundImage() != null);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void quitInTheDialogConfirms() throws Exception {
        AtomicReference<Response> answer = new AtomicReference<>();
        new Thread(() -> answer.set(new ExitHandler().process(new RequestWithSession(session, null, null)))).start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView quit = dialog.findViewById(activity.getResources().getIdentifier("btn_quit", "id", activity.getPackageName()));
        assertEquals("狠心退出", quit.getText().toString());
        ImageView cover = dialog.findViewById(activity.getResources().getIdentifier("iv_cove", "id", activity.getPackageName()));
        waitFor(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        SessionDialogsTest.shot(activity, dialog);
        quit.performClick();
        waitFor(() -> answer.get() != null);
        assertEquals(1, ((ExitResultBean) answer.get().getBody()).getResult());
    }
}
