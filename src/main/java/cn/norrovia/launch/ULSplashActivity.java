/*
 * Runs the launch sequence in two steps. onCreate puts up a plain label splash and asks
 * ULPrivacyManager for consent. After consent it tries a splash ad and arms a SPLASH_MILLIS timer,
 * and whichever of the timer or setAdFinished(true) comes first reaches startGame. The static
 * splashActivity and adDisplayed let ad code outside this class hold or release the launch.
 * startGame's guard lets the game start only once per launcher.
 */
package cn.norrovia.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULPrivacyManager;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.module.modulecheck.ModuleCheckActivity;
import cn.norrovia.utils.ULTool;

/**
 * The launcher: shows the splash, asks for privacy consent at the first start, then opens the game's
 * activity (setting s_sdk_game_activity), with the module-check screen over it when n_sdk_module_check
 * is 1. A splash ad that is displayed holds the game back until it is finished.
 */
public class ULSplashActivity extends Activity {
    private static final String TAG = "ULSplashActivity";
    private static final long SPLASH_MILLIS = 1500;

    /**
     * The live launcher, used by setAdFinished; onDestroy clears it only while it still points at
     * that instance, so a newer launcher keeps its slot.
     */
    public static Activity splashActivity;
    /**
     * Static, so onCreate resets it; otherwise a flag left from an earlier launcher would hold
     * this one back forever.
     */
    private static boolean adDisplayed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean gameStarted;

    public static void setAdDisplayed(boolean displayed) {
        adDisplayed = displayed;
    }

    /**
     * false does nothing; true goes through startGame, whose guard returns early if the timer
     * already started the game.
     */
    public static void setAdFinished(boolean finished) {
        if (finished && splashActivity instanceof ULSplashActivity) {
            ((ULSplashActivity) splashActivity).startGame();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        adDisplayed = false;
        TextView splash = new TextView(this);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        splash.setTextSize(28);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
        ULPrivacyManager.getInstance().check(this, () -> {
            AdvManager.showSplash();
            // After 1500 ms the game starts here unless an ad set adDisplayed; in that case only
            // setAdFinished(true) can start it.
            handler.postDelayed(() -> {
                if (!adDisplayed) {
                    startGame();
                }
            }, SPLASH_MILLIS);
        });
    }

    private void startGame() {
        // Both the timer and setAdFinished may call this, and the activity may already be closing,
        // so repeat or late calls return here.
        if (gameStarted || isFinishing()) {
            return;
        }
        gameStarted = true;
        String game = ULTool.getConfigString("s_sdk_game_activity", "cn.norrovia.example.GameActivity");
        Logger2.info(TAG, "start game: " + game);
        Intent gameIntent = new Intent().setClassName(this, game);
        if (ULTool.getConfigInt("n_sdk_module_check", 0) == 1) {
            // Both activities are started as one stack with the check screen on top, so closing it
            // leaves the game activity in front.
            startActivities(new Intent[]{gameIntent, new Intent(this, ModuleCheckActivity.class)});
        } else {
            startActivity(gameIntent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timer so it cannot run startGame on a launcher that is gone.
        handler.removeCallbacksAndMessages(null);
        if (splashActivity == this) {
            splashActivity = null;
        }
    }
}
