package cn.norrovia.module.sdk;

import android.content.Context;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULConfig;
import cn.norrovia.utils.HttpClient;
import cn.norrovia.utils.PreferenceUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.ULUserId;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * SDK statistics: counts the reported events and sends each one, and the players' feedback, to the
 * statistics address (setting s_sdk_account_addr, + "/event" or "/feedback"). While the module-check
 * test switch is on (ul_mc_config), the test address and ids are used instead.
 */
public class ULAccountTask {
    private static final String TAG = "ULAccountTask";
    private static final String TEST_CONFIG = "ul_mc_config";

    /** {category:{key:{count, msg[, time|change]}}}: how often each event was reported, its last message. */
    public static JsonObject eventRecords = new JsonObject();
    public static String accountAddr = "";
    public static String accountId = "";
    public static String userId = "";

    /** Takes the address and ids from the settings, or the test ones while the test switch is on. */
    public static void load(Context context) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        accountAddr = ULTool.getConfigString("s_sdk_account_addr", "");
        accountId = ULTool.getConfigString("s_sdk_account_id", ULConfig.getGameId());
        userId = ULUserId.getUserId();
        if (prefs.getBoolean(context, TEST_CONFIG, "isTestAccountOpen", false)) {
            accountAddr = prefs.getString(context, TEST_CONFIG, "testAccountAddr", accountAddr);
            accountId = prefs.getString(context, TEST_CONFIG, "testAccountId", accountId);
            userId = prefs.getString(context, TEST_CONFIG, "testUserId", userId);
        }
    }

    public static synchronized void reportEvent(String eventId, String value, String msg) {
        JsonValue category = eventRecords.get(eventId);
        if (category == null) {
            category = new JsonObject();
            eventRecords.set(eventId, category);
        }
        JsonValue item = category.asObject().get(value);
        int count = item == null ? 0 : item.asObject().getInt("count", 0);
        JsonObject record = new JsonObject().add("count", count + 1).add("msg", msg);
        // A level's play time and a coin change arrive as the message; the panel shows their sums.
        String sum = "levelComplete".equals(eventId) ? "time" : "coinChange".equals(eventId) ? "change" : null;
        if (sum != null) {
            record.add(sum, ULTool.getInt(ULTool.asJsonObject(item, null), sum, 0) + ULTool.asInt(Json.value(msg), 0));
        }
        category.asObject().set(value, record);
        send("/event", new JsonObject().add("eventId", eventId).add("value", value).add("msg", msg));
    }

    public static void submitFeedback(String type, String title, String content) {
        send("/feedback", new JsonObject().add("type", type).add("title", title).add("content", content));
    }

    private static void send(final String path, JsonObject body) {
        body.add("accountId", accountId).add("userId", userId);
        HttpClient.send(new HttpClient.HttpRequest(accountAddr + path,
                Collections.singletonMap("Content-Type", "application/json;charset=utf-8"),
                body.toString().getBytes(StandardCharsets.UTF_8), HttpClient.HttpMethod.POST),
                new HttpClient.Callbacks.JsonCallback() {
                    @Override
                    public void onResult(JsonValue result) {
                        Logger2.info(TAG, path + " sent: " + result);
                    }

                    @Override
                    public void onError(String error) {
                        Logger2.warn(TAG, path + " not sent: " + error);
                    }
                });
    }
}
