/*
 * Gives each SDK test a running game wired to a local backend. Before each test the backend
 * starts, the SDK's base, cloud storage and email URLs are pointed at it, GameActivity is set up,
 * and every reply the SDK sends to the game is recorded. Subclasses send commands with call or
 * send, and read replies with await. await matches commands to replies by position in two parallel
 * lists. loginAs keeps one login answerer installed at a time, and serverSave and serverBlob put
 * saves straight onto the backend.
 */
package cn.norrovia.module.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ModuleBackendServer;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;
import cn.norrovia.utils.DataCodec;

import com.eclipsesource.json.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sdk.core.event.Event;
import sdk.core.event.EventManager;

/**
 * Starts the game with the backend stand-in behind the modules, sends game commands and waits for
 * the SDK's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleJobsTest {
    protected static String base;
    /**
     * Index i of cmds and of replies belong to the same reply, because the game listener appends
     * to both together; await relies on this.
     */
    protected final List<String> cmds = new ArrayList<>();
    protected final List<JsonObject> replies = new ArrayList<>();
    protected ActivityController<GameActivity> game;
    /**
     * The login answerer currently installed; it is removed after each test and before loginAs
     * installs another.
     */
    private Event.Listener login;

    @Before
    public void startGame() throws IOException {
        base = ModuleBackendServer.start();
        ULConfig.getConfig().set("s_sdk_base_url", base)
                .set("s_sdk_cloud_storage_base_url", base + "/cloud")
                .set("s_sdk_email_server_url", base + "/email2");
        game = Robolectric.buildActivity(GameActivity.class).setup();
        NorroViaManager.setGameListener((cmd, data) -> {
            cmds.add(cmd);
            replies.add(data);
        });
    }

    @After
    public void stopLogin() {
        EventManager.getInstance().removeListener("eventOnUserLogin", login);
    }

    /** Answers the SDK's login requests as the channel module does: the user is openId (null: login fails). */
    protected void loginAs(String openId) {
        EventManager.getInstance().removeListener("eventOnUserLogin", login);
        // The listener consumes the event and answers with eventOnUserLoginCallback. For a null
        // openId it sends code 0. Otherwise it first sets the SDK's open id, then loggedIn sends
        // code 1 with the openId inside loginData.
        login = event -> {
            event.consume();
            if (openId == null) {
                EventManager.getInstance().dispatchEvent("eventOnUserLoginCallback", new JsonObject().add("code", 0));
                return;
            }
            NorroViaManager.setOpenId(openId);
            loggedIn(openId);
        };
        EventManager.getInstance().addListener("eventOnUserLogin", 10, login);
    }

    protected void loggedIn(String openId) {
        EventManager.getInstance().dispatchEvent("eventOnUserLoginCallback",
                new JsonObject().add("code", 1).add("loginData", new JsonObject().add("openId", openId)));
    }

    /** Sends a game command and waits for its "…Result" reply. */
    protected JsonObject call(String cmd, JsonObject data) {
        // The reply count is taken before sending, so a same-named reply left over from an earlier
        // call cannot be matched.
        int from = cmds.size();
        send(cmd, data);
        return await(cmd + "Result", from);
    }

    protected void send(String cmd, JsonObject data) {
        NorroViaManager.onGameRequest(new JsonObject().add("cmd", cmd).add("data", data).toString());
    }

    /** The first reply named cmd from index from on, waiting up to 5 s. */
    protected JsonObject await(String cmd, int from) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Each pass first runs whatever is queued on the main looper, so replies posted there
            // reach the listener; the sleep below gives other threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            // Only replies from index from onward are searched, and the first match wins. For
            // example, with from = 3 and a match at sublist index 1, the reply at index 4 is
            // returned.
            int i = cmds.subList(from, cmds.size()).indexOf(cmd);
            if (i >= 0) {
                return replies.get(from + i);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After 5 s without a match, the failure lists the commands that did arrive since from.
        throw new AssertionError("no " + cmd + " after " + cmds.subList(from, cmds.size()));
    }

    /** Stores a save on the backend as another install of the game would upload it. */
    protected static void serverSave(String openId, String userId, int version, String content) throws IOException {
        UserData save = new UserData();
        save.openId = openId;
        save.userId = userId;
        save.version = version;
        save.content = content;
        save.uploadTime = 1699963200000L; // 2023-11-14 12:00 UTC
        // The save goes up as its UTF-8 JSON passed through DataCodec.encode.
        serverBlob(openId, version, DataCodec.encode(save.toJson().getBytes(StandardCharsets.UTF_8)));
    }

    /** Stores these bytes on the backend as the save of user openId. */
    protected static void serverBlob(String openId, int version, byte[] blob) throws IOException {
        // Game id, secret, version and user id travel in the query string. The secret is read from
        // config with an empty default, while channel, token and platform are fixed.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/cloud/saveuserdatav8?gameId="
                + ULConfig.getGameId() + "&channelId=0&secret=" + ULConfig.getConfig().getString("s_sdk_cloud_storage_secret", "")
                + "&version=" + version + "&userId=" + openId + "&token=0&platform=2").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(blob);
        }
        // Anything but a 200 response fails the setup with an IOException.
        if (connection.getResponseCode() != 200) {
            throw new IOException("save refused");
        }
    }
}
