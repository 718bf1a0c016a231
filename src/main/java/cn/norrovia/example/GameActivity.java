package cn.norrovia.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;

/**
 * The game's part of this example: it receives the SDK's replies and notices, prints each one and
 * shows the latest on screen. The game's requests go to NorroViaManager.onGameRequest.
 */
public class GameActivity extends Activity implements NorroViaManager.GameListener {

    private TextView log;
    private ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new TextView(this);
        log.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        log.setBackgroundColor(Color.rgb(0xF4, 0xF1, 0xE8));
        log.setTextSize(13);
        log.setPadding(24, 24, 24, 24);
        log.setText("示例游戏\n");
        scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.rgb(0xF4, 0xF1, 0xE8));
        scroll.addView(log);
        setContentView(scroll);
        NorroViaManager.setGameListener(this);
    }

    /** Sends one request of the game to the SDK. */
    public void send(String json) {
        append("→ " + json);
        NorroViaManager.onGameRequest(json);
    }

    @Override
    public void onRpc(String cmd, com.eclipsesource.json.JsonObject data) {
        String line = "← " + cmd + " " + data;
        System.out.println(line);
        runOnUiThread(() -> append(line));
    }

    /** Adds a line and keeps the newest in view. */
    private void append(String line) {
        log.append("\n" + line);
        scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
    }
}
