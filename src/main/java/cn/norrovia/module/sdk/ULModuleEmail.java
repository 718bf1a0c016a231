/*
 * Bridges two game-side JSON commands to an HTTP mail service: looking up a user's mail and
 * sending mail to a list of users. onJsonAPI parses the command and dispatches to queryUserEmail
 * or sendEmailToUser, which issue a GET or a JSON POST against serverUrl and answer asynchronously
 * through NorroViaManager.JsonRpcCall with a matching result command. onInitModule loads the
 * server address and on/off switch into static fields; while the switch is off, both commands
 * answer at once with code 0 and "unsupported". The reported code is 1 on success and 0 on any
 * failure.
 */
package cn.norrovia.module.sdk;

import android.text.TextUtils;

import cn.norrovia.base.BaseModule;
import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.utils.HttpClient;
import cn.norrovia.utils.HttpClient.Callbacks;
import cn.norrovia.utils.HttpClient.HttpMethod;
import cn.norrovia.utils.HttpClient.HttpRequest;
import cn.norrovia.utils.JsonUtils;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class ULModuleEmail extends BaseModule {
    private static final String logTag = "ULModuleEmail";

    /**
     * Static, so every module instance shares the address and the switch; onInitModule overwrites
     * both from config.
     */
    private static String serverUrl = "https://mail-service.example/email2";
    /**
     * Starts off, so commands received before onInitModule are answered as unsupported.
     */
    private static boolean emailEnabled = false;

    private void queryUserEmail(JsonObject jo) {
        String userId = JsonUtils.getString(jo, "userId", "");
        String gameId = JsonUtils.getString(jo, "gameId", "");
        String userData = JsonUtils.getString(jo, "userData", "");
        if (!emailEnabled) {
            reportGetEmailResult(0, "unsupported", gameId, userId, null, userData);
            return;
        }
        // An empty gameId is replaced by the configured game id for the request only; the result
        // still carries the caller's value, e.g. gameId "" queries with ULConfig.getGameId() and
        // reports "".
        final String[] gameIds = {gameId};
        if (TextUtils.isEmpty(gameIds[0])) {
            gameIds[0] = ULConfig.getGameId();
        }

        String url = String.format("%s/getUserEmail?gameId=%s&userId=%s", serverUrl, gameIds[0], userId);
        HttpRequest request = new HttpRequest(url);
        Logger2.info(logTag, "url:" + url);
        HttpClient.send(request, new Callbacks.JsonCallback() {
            @Override
            public void onResult(JsonValue result) {
                Logger2.info(logTag, "onResult:" + result);
                JsonObject resultJo = JsonUtils.asJsonObject(result, null);
                // A missing code or a response that is not an object falls back to -1 and counts
                // as failure; server code 0 maps to reported code 1 with the data array, which
                // defaults to empty.
                int code = JsonUtils.getInt(resultJo, "code", -1);
                String msg = JsonUtils.getString(resultJo, "msg", "");

                JsonArray jsonArray = JsonUtils.getJsonArray(resultJo, "data", new JsonArray());
                if (code == 0) {
                    reportGetEmailResult(1, "success", gameId, userId, jsonArray, userData);
                } else {
                    reportGetEmailResult(0, msg, gameId, userId, null, userData);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.error(logTag, "onError:" + errorMsg);
                // Transport errors report code 0 with a fixed message; the error text itself is
                // only logged.
                reportGetEmailResult(0, "请求失败", gameId, userId, null, userData);
            }
        });
    }

    /**
     * Builds the payload for /c/getUserEmailResult; emailData is left out on failure, and userData
     * is echoed so the caller can match the reply to its request.
     */
    private void reportGetEmailResult(int code, String msg, String gameId, String userId, JsonArray emailData, String userData) {
        JsonObject jo = new JsonObject();
        jo.set("code", code);
        jo.set("msg", msg);
        jo.set("gameId", gameId);
        jo.set("userId", userId);
        if (emailData != null) {
            jo.set("emailData", emailData);
        }
        jo.set("userData", userData);

        NorroViaManager.JsonRpcCall("/c/getUserEmailResult", jo);
    }
    /**
     * Echoes every field of the send request back with the outcome, so the caller can tell which
     * mail the result belongs to.
     */
    private void reportSendEmailResult(int code, String msg, String gameId, int expiration, String title, String content, JsonArray attachList, JsonArray userIds, String userData) {
        JsonObject jo = new JsonObject();
        jo.set("code", code);
        jo.set("msg", msg);
        jo.set("gameId", gameId);
        jo.set("expiration", expiration);
        jo.set("title", title);
        jo.set("content", content);
        jo.set("attachment", attachList);
        jo.set("userIds", userIds);
        jo.set("userData", userData);
        NorroViaManager.JsonRpcCall("/c/sendEmailToUserResult", jo);
    }
    private void sendEmailToUser(JsonObject jo) {
        String userData = JsonUtils.getString(jo, "userData", "");
        String title = JsonUtils.getString(jo, "title", "");
        String content = JsonUtils.getString(jo, "content", "");
        JsonArray attachList = JsonUtils.getJsonArray(jo, "attachment", new JsonArray());
        JsonArray userIds = JsonUtils.getJsonArray(jo, "userIds", new JsonArray());
        int expiration = JsonUtils.getInt(jo, "expiration", 0);
        String gameId = JsonUtils.getString(jo, "gameId", "");
        if (!emailEnabled) {
            reportSendEmailResult(0, "unsupported", gameId, expiration, title, content, attachList, userIds, userData);
            return;
        }
        final String[] gameIds = {gameId};
        if (TextUtils.isEmpty(gameIds[0])) {
            gameIds[0] = ULConfig.getGameId();
        }
        // The service takes a numeric game id: "1007" becomes 1007, while a value that does not
        // parse, such as "abc", leaves 0.
        int gameIntId = 0;
        try {
            gameIntId = Integer.parseInt(gameIds[0]);
        } catch (Exception ignore) {
        }
        JsonObject postJo = new JsonObject();
        postJo.set("gameId", gameIntId);
        postJo.set("bAll", 0);//是否给所有玩家发邮件 1 0
        postJo.set("expiration", expiration);
        postJo.set("title", title);
        postJo.set("content", content);
        postJo.set("attachment", attachList);
        postJo.set("userIds", userIds);
        Logger2.info(logTag, "postData:" + postJo.toString());

        // The body is the same JSON text that was logged above.
        byte[] postData = postJo.toString().getBytes();
        String url = String.format("%s/sendEmailToUser", serverUrl);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json;charset=utf-8");
        HttpRequest request = new HttpRequest(url, headMap, postData, HttpMethod.POST);
        HttpClient.send(request, new Callbacks.JsonCallback() {
            @Override
            public void onResult(JsonValue result) {
                Logger2.info(logTag, "onResult:" + result);
                JsonObject resultJo = JsonUtils.asJsonObject(result, null);
                int code = JsonUtils.getInt(resultJo, "code", -1);
                // Without a msg field, the whole response object's text becomes the message, e.g.
                // {"code":3} is reported with that string.
                String msg = JsonUtils.getString(resultJo, "msg", String.valueOf(resultJo));
                if (code == 0) {
                    reportSendEmailResult(1, "success", gameId, expiration, title, content, attachList, userIds, userData);
                } else {
                    reportSendEmailResult(0, msg, gameId, expiration, title, content, attachList, userIds, userData);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.error(logTag, "onError:" + errorMsg);
                reportSendEmailResult(0, "请求失败", gameId, expiration, title, content, attachList, userIds, userData);
            }
        });
    }

    @Override
    public void onInitModule() {
        Logger2.info(logTag, "onInitModule");
        // Both values come from module config; the switch is on only when n_sdk_ul_email_switch is
        // exactly 1.
        serverUrl = ULTool.getConfigString("s_sdk_email_server_url", "https://mail-service.example/email2");
        emailEnabled = ULTool.getConfigInt("n_sdk_ul_email_switch", 0) == 1;
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public String onJsonRpcCall(String input) {
        return null;
    }

    @Override
    public String onJsonAPI(String json) {
        // Malformed JSON and any exception from the handlers are swallowed and unknown commands
        // are ignored; every path returns null because results go out through JsonRpcCall.
        try {
            JsonObject jo = JsonObject.readFrom(json);
            String cmd = JsonUtils.getString(jo, "cmd", "");
            JsonObject data = JsonUtils.getJsonObject(jo, "data", null);
            switch (cmd) {
                case "/c/getUserEmail":
                    queryUserEmail(data);
                    break;
                case "/c/sendEmailToUser":
                    sendEmailToUser(data);
                    break;
            }

        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject json) {
        // Adds the email switch to the passed channel-info object, changing it in place.
        json.set("isSupportULEmail", emailEnabled);
        return null;
    }

}
