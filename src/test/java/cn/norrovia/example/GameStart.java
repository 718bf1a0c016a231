package cn.norrovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ModuleBackendServer;
import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.module.modulecheck.ModuleCheckActivity;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sdk.core.event.EventManager;

/**
 * The start command (README): starts the app from its manifest under Robolectric, agrees to the
 * privacy prompt, lets the launcher open the game, sends each game command of the file given by
 * -Dcommands (JSON lines), prints what the SDK answers and saves a PNG of the screen after each step
 * in -Dshots (default out/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    private final File shots = new File(System.getProperty("shots", "out"));
    private int step;

    @Test
    public void run() throws Exception {
        shots.mkdirs();
        String base = ModuleBackendServer.start();
        ULConfig.getConfig().set("s_sdk_base_url", base).set("s_sdk_cloud_storage_base_url", base + "/cloud")
                .set("s_sdk_email_server_url", base + "/email2").set("s_sdk_account_addr", base + "/account");
        System.out.println("module backend: " + base);
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        // the in-app game-center service the SDK binds (Robolectric binds services only when told which)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null,
                Robolectric.setupService(com.hihonor.gamecenter.fallback.core.service.FallbackService.class).onBind(null));
        Activity splash = Robolectric.buildActivity(ULSplashActivity.class).setup().get();
        settle(300);
        shot(splash, "splash");
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            System.out.println("privacy: agreed");
        }
        settle(700);
        shot(splash, "splash-ad");
        settle(2000);
        shot(splash, "splash-after");
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("the launcher did not open the game");
            return;
        }
        // With n_sdk_module_check on, the check screen was started over the game (the latest comes first here).
        Intent check = shadowOf(splash).getNextStartedActivity();
        if (check != null) {
            Intent over = next;
            next = check;
            check = over;
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        settle(1000);
        shot(game, "game");
        if (check != null) {
            shot(Robolectric.buildActivity(ModuleCheckActivity.class, check).setup().get(), "module-check");
        }
        String file = System.getProperty("commands", "example/commands.jsonl");
        List<String> lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("→ " + line);
            JsonObject step = JsonObject.readFrom(line);
            if (step.get("event") != null) {
                // a request on the event bus (e.g. an ad's show event); a reply is written into its data
                EventManager.getInstance().dispatchEvent(step.getString("event", ""), step.get("data"));
                System.out.println("  data after: " + step.get("data"));
            } else if (step.get("tap") != null) {
                Dialog front = ShadowDialog.getLatestDialog();
                tap((front != null && front.isShowing() ? front.getWindow() : game.getWindow()).getDecorView(), step.getString("tap", ""));
            } else if (step.get("wait") != null) {
                settle(step.getInt("wait", 0));
            } else {
                game.send(line);
            }
            settle(1500);
            shot(game, "cmd");
        }
    }

    /** Taps the last shown view with this text (or its clickable parent), as a finger would. */
    private void tap(View root, String text) {
        View found = null;
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            } else if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                found = view;
            }
        }
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        System.out.println(found != null && found.performClick() ? "  tapped " + text : "  nothing to tap: " + text);
    }

    /** Runs the main looper for a while, so that posts, delays and network replies arrive. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
            ShadowToast.reset();
        }
    }

    /** The activity's window, with a showing dialog drawn over it. */
    private void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File out = new File(shots, String.format("%02d-%s.png", ++step, name));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out);
    }
}
