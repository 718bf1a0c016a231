package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;
import game.sdk.joint.ui.core.jointsdk.R;

import com.hihonor.gamecenter.fallback.core.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/** The real-name check after sign-in, run by RealNameManager on a session against the game-center stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class RealNameTest {
    private static final String ADULT_ID = "11010119900101012X";
    private static final String MINOR_ID = "110101201501010126";
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        GameCenterServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession(activity);
        session.setOpenId("user-1");
        session.setSdkVersionName("2.0.14.301");
        new RealNameManager(session).check(new ResultListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String content) {
                results.add("fail " + code);
            }
        }, () -> results.add("exit"));
        idle(0);
    }

    @Test
    public void invalidIdIsMarkedAndAnAdultIdFinishesTheLogin() throws Exception {
        submit("11010119900101012Y");
        assertEquals("身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.game_sdk_red_error_info_color), ((ColorDrawable) form().findViewById(R.id.line_err_info_id_card).getBackground()).getColor());
        screenshot("realname_invalid");
        submit(ADULT_ID);
        awaitResult();
        assertEquals(List.of("success"), results);
        assertFalse(form().isShowing());
        assertTrue(session.hasRealName());
    }

    @Test
    public void minorPlaysUntilTheTimeIsOverThenExits() throws Exception {
        submit(MINOR_ID);
        awaitResult();
        assertEquals(3600, session.getRemainSeconds());
        idle(3600_000);
        Dialog timeOver = ShadowDialog.getLatestDialog();
        assertEquals("您今日的游戏时长已用完，请合理安排游戏时间", ((TextView) timeOver.findViewById(R.id.tv_message)).getText().toString());
        screenshot("realname_time_over");
        idle(30_000);
        assertEquals(List.of("success", "exit"), results);
        assertFalse(timeOver.isShowing());
    }

    @Test
    public void minorOutsideTheAllowedHoursGetsTheGameOverDialog() throws Exception {
        int hour = LocalTime.now().getHour();
        GameCenterServer.setMinorPlayHours(hour + 1, hour + 1);
        Dialog form = form();
        submit(MINOR_ID);
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == form; i++) {
            Thread.sleep(10);
            idle(0);
        }
        Dialog gameOver = ShadowDialog.getLatestDialog();
        assertEquals("根据防沉迷规定，当前时段无法进行游戏", ((TextView) gameOver.findViewById(R.id.tv_message)).getText().toString());
        screenshot("realname_game_over");
        gameOver.findViewById(R.id.btn_single_confirm).performClick();
        idle(0);
        assertEquals(List.of("exit"), results);
    }

    @Test
    public void cancelledFormOffersRetryThenQuitFailsTheInit() throws Exception {
        Dialog form = form();
        form.findViewById(R.id.iv_cancel_dialog).performClick();
        idle(400);
        Dialog choice = ShadowDialog.getLatestDialog();
        screenshot("realname_choice");
        choice.findViewById(R.id.btn_positive).performClick();
        idle(400);
        assertTrue(form() != form && form().isShowing());
        form().findViewById(R.id.iv_cancel_dialog).performClick();
        idle(400);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idle(400);
        assertEquals(List.of("fail 107021"), results);
    }

    @Test
    public void verifiedUserSeesNoForm() {
        ShadowDialog.reset();
        results.clear();
        session.setHasRealName(true);
        session.setAdult(true);
        new RealNameManager(session).check(new ResultListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String content) {
                results.add("fail " + code);
            }
        }, () -> results.add("exit"));
        idle(400);
        assertEquals(List.of("success"), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Dialog form() {
        return ShadowDialog.getLatestDialog();
    }

    private void submit(String id) {
        Dialog form = form();
        ((EditText) form.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) form.findViewById(R.id.tv_identity_card)).setText(id);
        form.findViewById(R.id.btn_confirm).performClick();
        idle(0);
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        idle(400);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void screenshot(String name) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
