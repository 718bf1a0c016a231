/*
 * Exercises the SDK's cloud save through the game's JSON commands, using helpers inherited from
 * ModuleJobsTest to log in, send commands, await replies and place saves on the server. The tests
 * cover upload and read-back, reading another user's save, the dialog shown when local and server
 * saves conflict, switching accounts, saves held back while a login is pending, offline and
 * undecodable cases, and the DataCodec round trip. press() drives the SDK's dialogs, and
 * readBack() asks for a given user's server save.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.utils.DataCodec;
import cn.norrovia.utils.ULUserId;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import sdk.core.event.EventManager;

public class CloudStorageTest extends ModuleJobsTest {

    private static JsonObject data(String content) {
        return new JsonObject().add("data", content).add("userData", "u");
    }

    /**
     * Reads the save stored on the server for openId, whoever is logged in.
     */
    private JsonObject readBack(String openId) {
        return call("/c/getUserCloudStorageByChannelUid", new JsonObject().add("channelUid", openId));
    }

    /** Presses the button of that text on the showing dialog, which must tell message. */
    private void press(String message, String button) throws InterruptedException {
        // Polls for up to 250 × 20 ms, about five seconds, idling the main looper so the SDK's
        // dialog can be posted and shown.
        AlertDialog dialog = null;
        for (int i = 0; i < 250 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(shadowOf(dialog).getMessage().toString().contains(message));
        // Checks the positive button and then the negative one; the first whose text equals button
        // is clicked and the looper idled so its handler runs.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which).getText().toString().equals(button)) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    @Test
    public void saveGoesUpAndComesBack() {
        loginAs("cloud-1");
        // Right after login the reply echoes the userData, reports bService true and carries an
        // empty data; the null default makes a missing key fail instead of passing as empty.
        JsonObject first = call("/c/getUserCloudStorage", new JsonObject().add("userData", "g1"));
        assertEquals("g1", first.getString("userData", ""));
        assertTrue(first.getBoolean("bService", false));
        assertEquals("", first.getString("data", null));

        // immediately set to "1" uploads at once; without it the reply is the plain 设置成功 seen in
        // the userLogin test.
        JsonObject set = call("/c/setUserCloudStorage", data("lv=3").add("immediately", "1"));
        assertEquals("立即上传，设置成功", set.getString("msg", ""));

        JsonObject other = call("/c/getUserCloudStorage", new JsonObject().add("channelUid", "cloud-1"));
        assertEquals("cloud-1", other.getString("channelUid", ""));
        assertEquals("lv=3", other.getString("data", ""));
        // Without a channelUid the request returns the logged-in user's own save.
        assertEquals("lv=3", call("/c/getUserCloudStorage", new JsonObject()).getString("data", ""));
    }

    @Test
    public void readsAnotherUsersSave() throws Exception {
        serverSave("cloud-3", "another-install", 2, "gold=9");
        JsonObject read = readBack("cloud-3");
        assertEquals(1, read.getInt("code", 0));
        assertEquals("gold=9", read.getString("data", ""));

        JsonObject empty = readBack("");
        // An empty channelUid is refused with code 0 and a message instead of a save.
        assertEquals(0, empty.getInt("code", 1));
        assertEquals("channelUid不能为空", empty.getString("msg", ""));
    }

    @Test
    public void conflictKeepsLocalSaveOnNo() throws Exception {
        // The local save is written before login, so the server's version 5 from another install
        // differs from it and the SDK asks which one to keep.
        call("/c/setUserCloudStorage", data("mine"));
        serverSave("cloud-4a", "another-install", 5, "theirs");
        loginAs("cloud-4a");
        // Commands are only counted from this index on, so await cannot match a reply from an
        // earlier step.
        int from = cmds.size();
        send("/c/getUserCloudStorage", new JsonObject());
        press("2023-11-14", "否");
        assertEquals("mine", await("/c/getUserCloudStorageResult", from).getString("data", ""));
        // After 否 the local save is uploaded in the background; the loop waits up to about one
        // second for the server to show it.
        for (int i = 0; i < 50 && !readBack("cloud-4a").getString("data", "").equals("mine"); i++) {
            Thread.sleep(20);
        }
        assertEquals("mine", readBack("cloud-4a").getString("data", ""));
    }

    @Test
    public void conflictTakesServerSaveOnYes() throws Exception {
        call("/c/setUserCloudStorage", data("mine"));
        serverSave("cloud-4b", "another-install", 5, "theirs");
        loginAs("cloud-4b");
        int from = cmds.size();
        send("/c/getUserCloudStorage", new JsonObject());
        press("存档进度", "是");
        assertEquals("theirs", await("/c/getUserCloudStorageResult", from).getString("data", ""));
    }

    @Test
    public void anotherAccountAsksToContinueOrExit() throws Exception {
        loginAs("cloud-6a");
        call("/c/setUserCloudStorage", data("a's"));
        // Fetching once ties the local save to cloud-6a, so the later login as cloud-6b counts as
        // another account.
        call("/c/getUserCloudStorage", new JsonObject());
        serverSave("cloud-6b", "another-install", 1, "b's");
        loggedIn("cloud-6b");
        int from = cmds.size();
        press("新的账号", "继续");
        // the SDK did not start this login itself, so the game is told to take the new save
        assertEquals("b's", await("/c/coverLocalStorage", from).getString("data", ""));

        // A second switch back to cloud-6a brings the dialog again; 退出 keeps cloud-6b as open id
        // and finishes the game activity.
        loggedIn("cloud-6a");
        NorroViaManager.setOpenId("cloud-6a");
        press("新的账号", "退出");
        assertEquals("cloud-6b", NorroViaManager.getOpenId());
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void userLoginBlocksSavesUntilFetchedAndTimerUploads() throws Exception {
        serverSave("cloud-5", "another-install", 3, "server5");
        // While the pending userLogin waits for its fetch, the save sent next is held back: no
        // setUserCloudStorageResult appears, and the server's save is pushed to the game instead.
        send("/c/userLogin", new JsonObject());
        send("/c/setUserCloudStorage", data("blocked"));
        int from = cmds.size();
        loggedIn("cloud-5");
        assertEquals("server5", await("/c/coverLocalStorage", from).getString("data", ""));
        assertFalse(cmds.contains("/c/setUserCloudStorageResult"));

        assertEquals("设置成功", call("/c/setUserCloudStorage", data("after")).getString("msg", ""));
        // Pausing the game uploads the pending save; the loop waits up to about one second for the
        // server to hold it.
        game.pause();
        for (int i = 0; i < 50 && !readBack("cloud-5").getString("data", "").equals("after"); i++) {
            Thread.sleep(20);
        }
        assertEquals("after", readBack("cloud-5").getString("data", ""));

        // After logout and a new login, the previous user's local save is not handed to the new
        // user.
        NorroViaManager.JsonRpcCall("/c/loginOutResult", new JsonObject());
        loginAs("cloud-5-next");
        assertEquals("", call("/c/getUserCloudStorage", new JsonObject()).getString("data", null));
    }

    @Test
    public void channelInfoAndStartFlag() {
        JsonObject info = call("/c/getChannelInfo", new JsonObject());
        assertTrue(info.getBoolean("isSupportUserCloudStorage", false));
        assertTrue(info.getBoolean("isSupportULEmail", false));
        assertTrue(ULUserId.isCloudStorageEnabled());
    }

    @Test
    public void failedLoginAnswersWithLocalSave() {
        call("/c/setUserCloudStorage", data("offline"));
        // A failed login leaves the local save in place with bService false, and an immediate
        // upload then answers code 0.
        loginAs(null);
        JsonObject reply = call("/c/getUserCloudStorage", new JsonObject());
        assertFalse(reply.getBoolean("bService", true));
        assertEquals("offline", reply.getString("data", ""));
        JsonObject immediate = call("/c/setUserCloudStorage", data("x").add("immediately", "1"));
        assertEquals(0, immediate.getInt("code", 1));
    }

    @Test
    public void undecodableServerSaveIsAFailure() throws Exception {
        // The bytes are stored unencoded, so they cannot be decoded and reading them back gives
        // code 0.
        serverBlob("cloud-8", 4, "not a save".getBytes(StandardCharsets.UTF_8));
        JsonObject other = readBack("cloud-8");
        assertEquals(0, other.getInt("code", 1));

        // With this setting applied through eventOnCopUpdate, the own save's failed fetch answers
        // code 0 with bService false.
        ULConfig.getConfig().set("i_sdk_cloud_storage_force_sync_successfully", 1);
        EventManager.getInstance().dispatchEvent("eventOnCopUpdate", null);
        loginAs("cloud-8");
        JsonObject reply = call("/c/getUserCloudStorage", new JsonObject());
        assertEquals(0, reply.getInt("code", 1));
        assertFalse(reply.getBoolean("bService", true));
    }

    @Test
    public void pauseAfterTakingASaveThatNamesNoUser() throws Exception {
        // The save names no userId, so taking it ties no user to the local data.
        UserData save = new UserData();
        save.version = 2;
        save.content = "anonymous";
        serverBlob("cloud-9", 2, DataCodec.encode(save.toJson().getBytes(StandardCharsets.UTF_8)));
        loginAs("cloud-9");
        assertEquals("anonymous", call("/c/getUserCloudStorage", new JsonObject()).getString("data", ""));
        call("/c/setUserCloudStorage", data("changed"));
        game.pause();
        // Read right after the pause, the server still holds anonymous, not the changed local
        // save.
        assertEquals("anonymous", readBack("cloud-9").getString("data", ""));
    }

    @Test
    public void codecStopsAtTheEndOfTheSave() throws Exception {
        byte[] blob = DataCodec.encode("{\"content\":\"é\"}".getBytes(StandardCharsets.UTF_8));
        // Four zero bytes appended after the encoded save must not end up in the decoded text, and
        // é checks that multibyte UTF-8 survives the round trip.
        byte[] withTail = Arrays.copyOf(blob, blob.length + 4);
        assertEquals("{\"content\":\"é\"}", new String(DataCodec.decode(withTail), StandardCharsets.UTF_8));
        // An empty string parses to version 0 with the current device user id, and serializing a
        // parsed save and parsing it again gives the same JSON.
        UserData parsed = UserDataParser.parse("");
        assertEquals(0, parsed.version);
        assertEquals(ULUserId.getUserId(), parsed.userId);
        assertEquals(parsed.toJson(), UserDataParser.parse(parsed.toJson()).toJson());
    }
}
