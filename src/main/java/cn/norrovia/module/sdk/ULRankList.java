/*
 * Bridges JSON commands from the game to a remote ranking service. Each answer goes back through a
 * JSON-RPC result call, not as a return value. onJsonAPI parses the command, picks a handler by
 * its "cmd" string and returns null at once; the outcome arrives later, when a handler's HTTP
 * callback calls one of the send* helpers. Every handler maps the game's rank id to the server's
 * id through the config object stored under ID_MAP_KEY; all but getUserNumInRank reply with a
 * failure and send no request when that mapping is missing. Reads use GET requests, while writes
 * go through postEncryptedRankRequest, which encrypts the JSON body. Replies echo the caller's
 * userData and original rank ids so the game can match them to its request.
 */
package cn.norrovia.module.sdk;

import android.net.Uri;
import android.text.TextUtils;

import cn.norrovia.base.BaseModule;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.Logger2;
import cn.norrovia.base.callback.Callbacks;
import cn.norrovia.utils.CryptoUtils;
import cn.norrovia.utils.HttpClient;
import cn.norrovia.utils.JsonUtils;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 排行榜模块
 */
public class ULRankList extends BaseModule {
    private static final String TAG = ULRankList.class.getSimpleName();
    /**
     * Config key whose value is a JSON object from game-side rank id to server rank id.
     * getMappedRankId looks it up on each call rather than caching it here, and the handlers treat
     * an id with no entry as not configured.
     */
    private static final String ID_MAP_KEY = "o_sdk_rank_list_ids_map";//idMap

    @Override
    public void onInitModule() {
        Logger2.printLog(TAG, "onInitModule");
    }

    @Override
    public void onDisposeModule() {
    }

    /**
     * Always returns null: a parse failure is only logged, and a known command's answer arrives
     * asynchronously on its result route. An unknown or missing cmd (defaulting to "") matches no
     * case and produces no reply at all.
     */
    @Override
    public String onJsonAPI(String jsonString) {
        JsonObject jsonObject;
        try {
            jsonObject = JsonObject.readFrom(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.printLog(TAG, "onJsonAPI:Parse Json Error:" + jsonString);
            return null;
        }
        String cmd = ULTool.getString(jsonObject, "cmd", "");
        // data may be null when the request has no "data" object; each handler receives it
        // unchanged.
        JsonObject data = ULTool.getJsonObject(jsonObject, "data", null);
        // Each route name here is also the prefix of the route its handler answers on, so
        // /c/getRankInfo replies on /c/getRankInfoResult, /c/modifyScoreByArray on
        // /c/modifyScoreByArrayResult, and so on.
        switch (cmd) {
            case "/c/getRankInfo":
                getRankInfo(data);
                break;
            case "/c/getUserInfoByIdInRank":
                getUserInfoById(data);
                break;
            case "/c/getUserInfoByIdListInRank":
                getUserInfoListByIds(data);
                break;

            case "/c/getUserInfoListByRankId":
                getUserInfoListByRankIds(data);
                break;
            case "/c/getUserNumInRank":
                getUserNumInRank(data);
                break;
            case "/c/modifyScoreByArray":
                modifyScoreByArray(data);
                break;
            case "/c/reportUserInfoInRank":
                reportUserInfoInRank(data);
                break;
            case "/c/updateRankUserData":
                updateRankUserData(data);
                break;

        }
        return null;
    }

    //<editor-fold desc="提供一些帮助或jsonrpc返回的方法">
    private String getUrlOrigin(String url) {
        // Reduces a URL to scheme and host, adding the port only when Uri reports one above zero.
        // Uri.getPort gives -1 when the URL names no port, which selects the two-part format. Any
        // exception returns the input unchanged.
        try {
            Uri uriObj = Uri.parse(url);
            String scheme = uriObj.getScheme();
            String domain = uriObj.getHost();
            int port = uriObj.getPort();
            if (port > 0) {
                url = String.format("%s://%s:%d", scheme, domain, port);
            } else {
                url = String.format("%s://%s", scheme, domain);
            }
        } catch (Exception e) {

        }

        return url;
    }

    private String getRankBaseUrl() {
        // Every endpoint is this base plus "/" plus a tail, so with base B the tail getRankInfo
        // becomes B/rank/getRankInfo.
        return ULConfig.getBaseUrl() + "/rank";
    }

    private String getMappedRankId(String rankId) {
        // An id with no entry yields the "" default, which every caller tests with
        // TextUtils.isEmpty before building a request. The value is a numeric string that callers
        // parse to int for the request.
        JsonObject map = ULTool.getConfigJsonObject(ID_MAP_KEY, null);
        return ULTool.getString(map, rankId, "");
    }

    /**
     * The send* helpers below share one shape: code 0 with the given msg on failure, code 1 with a
     * fixed or given msg on success, plus userData and the caller's original ids echoed back,
     * posted through NorroViaManager.JsonRpcCall to one route per command.
     */
    private void sendRankInfoError(String userData, String rankId, boolean isLast, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getRankInfoResult", data);
    }

    private void sendRankInfoSuccess(String userData, String rankId, boolean isLast, JsonObject info) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "获取成功");
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("isLast", isLast);
        data.set("info", info);
        NorroViaManager.JsonRpcCall("/c/getRankInfoResult", data);
    }

    private void sendUserInfoByIdError(String userData, String rankId, String uid, String msg, boolean isLast) {
        JsonObject data = new JsonObject();

        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("uid", uid);
        // The failure payload still carries userInfo, as an empty object, so the game sees the
        // same keys as on success.
        data.set("userInfo", new JsonObject());
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserInfoByIdInRankResult", data);
    }

    private void sendUserInfoByIdSuccess(String userData, String rankId, String uid, JsonObject userInfo, boolean isLast) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "获取成功");
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("uid", uid);
        data.set("userInfo", userInfo);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserInfoByIdInRankResult", data);
    }

    private void sendUserInfoListError(String rankId, JsonArray uids, boolean isLast, String msg, String userData) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("uidList", uids);
        data.set("isLast", isLast);
        // Failure still sends userInfoList as an empty object, keeping the key set of the success
        // reply; the rank-id list error below omits that key.
        data.set("userInfoList", new JsonObject());
        NorroViaManager.JsonRpcCall("/c/getUserInfoByIdListInRankResult", data);
    }

    private void sendUserInfoListSuccess(String rankId, JsonArray uids, boolean isLast, JsonObject userinfoList, String userData) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "获取成功");
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("uidList", uids);
        data.set("isLast", isLast);
        data.set("userInfoList", userinfoList);
        NorroViaManager.JsonRpcCall("/c/getUserInfoByIdListInRankResult", data);
    }

    private void sendUserInfoListByRankIdError(String userData, JsonArray rangeIds, String rankId, String msg, boolean isLast) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rangeIds", rangeIds);
        data.set("rankId", rankId);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserInfoListByRankIdResult", data);
    }

    private void sendUserInfoListByRankIdSuccess(String userData, JsonArray rangeIds, String rankId, JsonObject userinfoList, boolean isLast) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "获取成功");
        data.set("userData", userData);
        data.set("rangeIds", rangeIds);
        data.set("rankId", rankId);
        data.set("userInfoList", userinfoList);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserInfoListByRankIdResult", data);
    }


    private void sendUserNumError(String userData, JsonArray rankIds, String msg, boolean isLast) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankIds", rankIds);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserNumInRankResult", data);
    }

    private void sendUserNumSuccess(String userData, JsonArray rankIds, JsonObject info, boolean isLast) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "获取成功");
        data.set("userData", userData);
        data.set("rankIds", rankIds);
        data.set("info", info);
        data.set("isLast", isLast);
        NorroViaManager.JsonRpcCall("/c/getUserNumInRankResult", data);
    }

    private void sendModifyScoreError(String userData, String rankid, JsonObject info, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        // This route uses the lowercase key rankid, matching the field that modifyScoreByArray
        // reads from the request's info object, where the other routes use rankId.
        data.set("rankid", rankid);
        // JsonObject.set rejects a null JsonValue, so a request without an info object is reported
        // with JSON null here.
        data.set("info", info == null ? Json.NULL : info);
        NorroViaManager.JsonRpcCall("/c/modifyScoreByArrayResult", data);
    }

    private void sendModifyScoreSuccess(String userData, String rankid, JsonObject info, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankid", rankid);
        data.set("info", info);
        NorroViaManager.JsonRpcCall("/c/modifyScoreByArrayResult", data);
    }

    private void sendReportUserInfoError(String userData, String rankId, JsonObject userInfo, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankId", rankId);
        // Same null guard as for info above: a request without userInfo reports JSON null instead
        // of failing inside set.
        data.set("userInfo", userInfo == null ? Json.NULL : userInfo);
        NorroViaManager.JsonRpcCall("/c/reportUserInfoInRankResult", data);
    }

    private void sendReportUserInfoSuccess(String userData, String rankId, JsonObject userInfo) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "上报成功");
        data.set("userData", userData);
        data.set("rankId", rankId);
        data.set("userInfo", userInfo);
        NorroViaManager.JsonRpcCall("/c/reportUserInfoInRankResult", data);
    }

    private void sendUpdateRankDataError(String rankId, String userData, String msg) {
        JsonObject data = new JsonObject();
        data.set("code", 0);
        data.set("msg", msg);
        data.set("userData", userData);
        data.set("rankId", rankId);
        NorroViaManager.JsonRpcCall("/c/updateRankUserDataResult", data);

    }

    private void sendUpdateRankDataSuccess(String rankId, String userData) {
        JsonObject data = new JsonObject();
        data.set("code", 1);
        data.set("msg", "更新成功");
        data.set("userData", userData);
        data.set("rankId", rankId);
        NorroViaManager.JsonRpcCall("/c/updateRankUserDataResult", data);


    }

    private JsonObject mergeUserInfo(JsonObject person) {
        // The entry's "data" field holds the user's own JSON as text. That object is parsed, then
        // the entry's uid (only when non-empty), score and rank are written over it, with score
        // and rank defaulting to "0", so they win over same-named keys inside data. If "data" is
        // missing, empty or not a JSON object, readFrom throws before userInfo is assigned and
        // null is returned. Example:
        // {"uid":"u1","score":"50","rank":"3","data":"{\"name\":\"a\"}"} gives
        // {"name":"a","uid":"u1","score":"50","rank":"3"}.
        String temp = ULTool.getString(person, "data", "");
        JsonObject userInfo = null;
        try {
            userInfo = JsonObject.readFrom(temp);
            String uid = ULTool.getString(person, "uid", "");
            String score = ULTool.getString(person, "score", "0");
            String rank = ULTool.getString(person, "rank", "0");
            if (!TextUtils.isEmpty(uid)) {
                userInfo.set("uid", uid);
            }
            userInfo.set("score", score);
            userInfo.set("rank", rank);
        } catch (Exception e) {
            if (Logger2.isDebug()) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }
    //</editor-fold>

    //<editor-fold desc="请求结果的通用方法">
    private void postEncryptedRankRequest(String urlTail, int rankId, String srcJsonString, Callbacks.ResultCallback callback) {
        // Only the inner JSON is encrypted; gameId and the numeric rankId travel in clear in the
        // outer body. getBytes uses the platform default charset, which on Android is UTF-8,
        // matching the declared header.
        String url = getRankBaseUrl() + "/" + urlTail;
        String encryptedData = CryptoUtils.encrypt(srcJsonString);
        JsonObject postData = new JsonObject();
        postData.set("gameId", ULConfig.getGameIdValue());
        postData.set("rankId", rankId);
        postData.set("data", encryptedData);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        HttpClient.send(new HttpClient.HttpRequest(url, headers, postData.toString().getBytes(), HttpClient.HttpMethod.POST), new HttpClient.Callbacks.JsonCallback() {
            @Override
            public void onResult(JsonValue response) {
                Logger2.printDebugLog(TAG, "rankListJsonEncipherService:" + urlTail + ":onResult:" + response);
                // A response that is not a JSON object becomes an empty object here, so its code
                // defaults to 0 and it is handled as a failure.
                JsonObject result = JsonUtils.toJsonObject(response, new JsonObject());
                int code = JsonUtils.getInt(result, "code", 0);
                if (code == 1) {
                    String msg = JsonUtils.getString(result, "msg", "");
                    Logger2.printDebugLog(TAG, "msg:" + msg);
                    // Success hands the callback no payload; the server's msg is only logged, so
                    // callers echo their own request data back instead.
                    callback.onResult();

                } else {
                    // The whole response value is passed on, so the error text a handler forwards
                    // to the game is that response's JSON form.
                    callback.onFailure(response);
                }
            }

            @Override
            public void onError(String error) {
                Logger2.printLog(TAG, "rankListJsonEncipherService:onError:" + error);
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sends a GET with gameId plus the given query parameters. Because putAll runs last, an entry
     * keyed "gameId" in extraParams would replace the configured one. On code 1 the callback receives
     * the response's "msg" object, or an empty object when "msg" is absent or not an object.
     */
    private void requestRankWithParams(String urlTail, Map<String, String> extraParams, Callbacks.ValueCallback<JsonObject> callback) {
        String url = getRankBaseUrl() + "/" + urlTail;
        Map<String, String> params = HttpClient.paramsBuilder().put("gameId", ULConfig.getGameId()).build();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // These GETs send no headers; only the POST helper sets Content-Type.
        HttpClient.send(new HttpClient.HttpRequest(url, null, params, HttpClient.HttpMethod.GET), new HttpClient.Callbacks.JsonCallback() {
            @Override
            public void onResult(JsonValue response) {
                Logger2.printDebugLog(TAG, "rankListParamService:" + urlTail + ":onResult:" + response);
                JsonObject result = JsonUtils.toJsonObject(response, new JsonObject());
                int code = JsonUtils.getInt(result, "code", 0);
                if (code == 1) {
                    JsonObject msg = JsonUtils.getJsonObject(result, "msg", new JsonObject());
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(response);
                }
            }

            @Override
            public void onError(String error) {
                Logger2.printLog(TAG, "error:" + error);
                callback.onFailure(error);
            }
        });
    }

    private void requestRankGet(String urlTail, String srcJsonString, Callbacks.ValueCallback<JsonObject> callback) {
        // Unlike postEncryptedRankRequest, the JSON goes unencrypted as the data query parameter
        // next to gameId. Success yields the response's msg object, or an empty object when msg is
        // absent or not an object, and any other code forwards the full response.
        String url = getRankBaseUrl() + "/" + urlTail;
        Map<String, String> params = HttpClient.paramsBuilder()
                .put("gameId", ULConfig.getGameId())
                .put("data", srcJsonString)
                .build();

        HttpClient.send(new HttpClient.HttpRequest(url, null, params, HttpClient.HttpMethod.GET), new HttpClient.Callbacks.JsonCallback() {
            @Override
            public void onResult(JsonValue response) {
                Logger2.printDebugLog(TAG, "rankListService:" + urlTail + ":onResult:" + response);
                JsonObject result = JsonUtils.toJsonObject(response, new JsonObject());
                int code = JsonUtils.getInt(result, "code", 0);
                if (code == 1) {
                    JsonObject msg = JsonUtils.getJsonObject(result, "msg", new JsonObject());
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(response);
                }
            }

            @Override
            public void onError(String error) {
                Logger2.printLog(TAG, "error:" + error);
                callback.onFailure(error);
            }
        });
    }


    //</editor-fold>

    //<editor-fold desc="排行榜相关的JsonRPC方法实现">
    private void getRankInfo(JsonObject data) {
        final String rankId = ULTool.getString(data, "rankId", "");
        final boolean isLast = ULTool.getBoolean(data, "isLast", false);
        final String userData = ULTool.getString(data, "userData", "");
        // The request uses the server's id while both replies carry the game's rankId, so the game
        // can match them.
        String rankidNew = getMappedRankId(rankId);
        if (TextUtils.isEmpty(rankidNew)) {
            sendRankInfoError(userData, rankId, isLast, "rankId not configurate");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("rankId", rankidNew);
        // This endpoint takes isLast as the query string "1" or "0", not inside a JSON body.
        params.put("isLast", isLast ? "1" : "0");
        Logger2.printDebugLog(TAG, "doGetRankInfo:param:" + params);
        requestRankWithParams("getRankInfo", params, new Callbacks.ValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject info) {
                sendRankInfoSuccess(userData, rankId, isLast, info);
                return;
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doGetRankInfo:onError:" + error);
                sendRankInfoError(userData, rankId, isLast, "onFailure:" + error);
                return;
            }
        });
    }

    private void getUserInfoById(JsonObject data) {
        final String uid = ULTool.getString(data, "uid", "");
        final String rankId = ULTool.getString(data, "rankId", "");
        final String userData = ULTool.getString(data, "userData", "");
        final boolean isLast = ULTool.getBoolean(data, "isLast", false);
        // Both ids are checked before mapping, so an empty rankId gets this message rather than
        // the not-configured one.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(rankId)) {
            sendUserInfoByIdError(userData, rankId, uid, "uid或rankId为空", isLast);
            return;
        }
        String mappedRankId = "0";
        String realRankId = getMappedRankId(rankId);
        if (TextUtils.isEmpty(realRankId)) {
            sendUserInfoByIdError(userData, rankId, uid, String.format("游戏传入的排行榜类型id:%s对应的数据库排行榜类型id未配置", rankId), isLast);
            return;
        }
        // A mapping that is not a number is only logged and leaves mappedRankId at "0"; the later
        // parseInt therefore always succeeds and the request targets rank 0.
        try {
            mappedRankId = Integer.parseInt(realRankId) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject info = new JsonObject();
        // the server expects isLast as 1/0
        info.set("isLast", isLast ? 1 : 0);
        // Body sent as the data parameter. For example, uid u1 with mapping 7 and isLast true
        // gives {"isLast":1,"info":{"rankId":7,"uidArray":["u1"],"sortType":"REVRANGE"}}.
        JsonObject newData = new JsonObject();
        JsonArray rankArray = new JsonArray().add(uid);
        newData.set("rankId", Integer.parseInt(mappedRankId));
        newData.set("uidArray", rankArray);
        newData.set("sortType", "REVRANGE");
        info.set("info", newData);
        String param = info.toString();
        requestRankGet("getPlayersInfoByUids", param, new Callbacks.ValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                Logger2.printDebugLog(TAG, "onResult:" + result);
                // The reply's msg maps each requested uid to that player's entry as JSON text. The
                // entry is parsed, then mergeUserInfo unwraps its data field and overlays uid,
                // score and rank.
                String temp = ULTool.getString(result, uid, "");
                if (TextUtils.isEmpty(temp)) {
                    sendUserInfoByIdError(userData, rankId, uid, String.format("%s信息不存在", uid), isLast);
                    return;
                }
                JsonObject userInfo = null;
                try {
                    JsonObject info = JsonObject.readFrom(temp);
                    userInfo = mergeUserInfo(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Like the list lookups, an entry that does not parse or whose data is not a JSON
                // object counts as absent.
                if (userInfo == null) {
                    sendUserInfoByIdError(userData, rankId, uid, String.format("%s信息不存在", uid), isLast);
                    return;
                }
                sendUserInfoByIdSuccess(userData, rankId, uid, userInfo, isLast);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doGetUserInfoByIdInRank:onError:" + error);
                // The failure text is the raw error string or response JSON, with no prefix.
                sendUserInfoByIdError(userData, rankId, uid, "" + error, isLast);
            }
        });

    }

    private void getUserInfoListByIds(JsonObject data) {
        final String rankId = ULTool.getString(data, "rankId", "");
        final boolean isLast = ULTool.getBoolean(data, "isLast", false);
        final String userData = ULTool.getString(data, "userData", "");

        // A missing uidList defaults to an empty array, which fails the check below; one combined
        // message covers both causes.
        final JsonArray uidList = ULTool.getJsonArray(data, "uidList", new JsonArray());
        String mappedRankId = "0";
        String realRankId = getMappedRankId(rankId);
        if (uidList.isEmpty() || TextUtils.isEmpty(realRankId)) {
            sendUserInfoListError(rankId, uidList, isLast, "uidList 为空或rankId未配置", userData);
            return;
        }
        try {
            mappedRankId = Integer.parseInt(realRankId) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject info = new JsonObject();
        info.set("isLast", isLast ? 1 : 0);
        JsonObject newData = new JsonObject();
        newData.set("rankId", Integer.parseInt(mappedRankId));
        // The whole uid list is sent in one request to the same endpoint the single lookup uses.
        newData.set("uidArray", uidList);
        newData.set("sortType", "REVRANGE");
        info.set("info", newData);
        String param = info.toString();
        requestRankGet("getPlayersInfoByUids", param, new Callbacks.ValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result == null) {
                    sendUserInfoListError(rankId, uidList, isLast, "未获取到相关数据", userData);
                    return;
                }
                // Entries are dropped without notice when the value is not a non-empty string,
                // when the text does not parse, or when mergeUserInfo returns null. The map can
                // therefore hold fewer uids than were asked for, and an empty map is still
                // reported as success.
                Iterator<JsonObject.Member> it = result.iterator();
                JsonObject map = new JsonObject();
                while (it.hasNext()) {
                    JsonObject.Member next = it.next();
                    String key = next.getName();
                    String temp = ULTool.asString(next.getValue(), "");
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    JsonObject person;
                    try {
                        person = JsonObject.readFrom(temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    JsonObject userInfo = mergeUserInfo(person);
                    if (userInfo != null) {
                        // Keyed by the reply's member name; the single lookup reads this
                        // endpoint's reply by uid.
                        map.set(key, userInfo);
                    }
                }
                sendUserInfoListSuccess(rankId, uidList, isLast, map, userData);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doGetUserInfoByIdInRank:onError:" + error);
                sendUserInfoListError(rankId, uidList, isLast, String.valueOf(error), userData);
            }
        });
    }

    private void getUserInfoListByRankIds(JsonObject data) {

        Logger2.printDebugLog(TAG, "doGetUserInfoListByRankId:" + data);
        final String rankId = ULTool.getString(data, "rankId", "");
        final String userData = ULTool.getString(data, "userData", "");
        // rangeIds is forwarded as rankArray without an emptiness check, and is echoed back in
        // both success and failure replies.
        final JsonArray rangeIds = ULTool.getJsonArray(data, "rangeIds", new JsonArray());
        String mappedRankId = "0";
        String realRankId = getMappedRankId(rankId);
        final boolean isLast = ULTool.getBoolean(data, "isLast", false);
        if (TextUtils.isEmpty(realRankId)) {
            sendUserInfoListByRankIdError(userData, rangeIds, rankId, "未获取到游戏排行榜id对应的数据库排行榜id", isLast);
            return;
        }
        try {
            mappedRankId = Integer.parseInt(realRankId) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject info = new JsonObject();
        info.set("isLast", isLast ? 1 : 0);
        JsonObject newData = new JsonObject();
        newData.set("rankId", Integer.parseInt(mappedRankId));
        newData.set("rankArray", rangeIds);
        newData.set("sortType", "REVRANGE");
        info.set("info", newData);
        String param = info.toString();
        requestRankGet("getPlayersInfoByRankIds", param, new Callbacks.ValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result == null) {
                    sendUserInfoListByRankIdError(userData, rangeIds, rankId, "未获取到相关数据:" + result, isLast);
                    return;
                }
                // Same filtering as in getUserInfoListByIds; the map is keyed by whatever member
                // names the server returns for this endpoint.
                Iterator<JsonObject.Member> it = result.iterator();
                JsonObject map = new JsonObject();
                while (it.hasNext()) {
                    JsonObject.Member next = it.next();
                    String key = next.getName();
                    String temp = ULTool.asString(next.getValue(), "");
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    JsonObject person;
                    try {
                        person = JsonObject.readFrom(temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    JsonObject userInfo = mergeUserInfo(person);
                    if (userInfo != null) {
                        map.set(key, userInfo);
                    }
                }
                sendUserInfoListByRankIdSuccess(userData, rangeIds, rankId, map, isLast);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doGetUserInfoListByRankId:onError:" + error);
                sendUserInfoListByRankIdError(userData, rangeIds, rankId, String.valueOf(error), isLast);
            }
        });
    }

    private void getUserNumInRank(JsonObject data) {
        final JsonArray rankIds = ULTool.getJsonArray(data, "rankIds", new JsonArray());
        final boolean isLast = ULTool.getBoolean(data, "isLast", false);
        final String userData = ULTool.getString(data, "userData", "");
        final Map<String, String> rankMap = new HashMap<>();
        JsonArray rankIdArray = new JsonArray();
        // Ids without a mapping are dropped without any error, and rankMap records the reverse
        // direction so the reply can be renamed. If two game ids map to one server id, that id is
        // sent twice and rankMap keeps only the later game id. Example: rankIds ["a","b"] with
        // only a mapped to "12" sends rankIdArray ["12"] and rankMap {12:a}.
        for (int i = 0; i < rankIds.size(); i++) {
            String id = ULTool.asString(rankIds.get(i), "");
            String realId = getMappedRankId(id);
            if (!TextUtils.isEmpty(realId)) {
                rankIdArray.add(realId);
                rankMap.put(realId, id);
            }
        }
        // The request is sent even when no id could be mapped, with an empty rankIdArray.
        JsonObject info = new JsonObject();
        info.set("isLast", isLast ? 1 : 0);
        JsonObject newData = new JsonObject();
        newData.set("rankIdArray", rankIdArray);
        info.set("info", newData);
        String param = info.toString();
        requestRankGet("getUserNumInRank", param, new Callbacks.ValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                JsonObject newResult = new JsonObject();
                // Each server id in the reply is renamed back to its game id, and its value is
                // kept as a string defaulting to "0". Continuing the example, a reply {"12":"30"}
                // is reported as info {"a":"30"}.
                for (JsonObject.Member entry : result) {
                    String key = entry.getName();
                    String value = ULTool.asString(entry.getValue(), "0");
                    newResult.set(rankMap.get(key), value);
                }

                // The echoed rankIds is the game's full list, including any ids dropped above.
                sendUserNumSuccess(userData, rankIds, newResult, isLast);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doGetUserNumInRank:onError:" + error);
                sendUserNumError(userData, rankIds, String.valueOf(error), isLast);
            }
        });
    }

    private void modifyScoreByArray(JsonObject data) {
        // Everything except userData lives inside the info object, and the rank id there is read
        // from the lowercase key rankid.
        final JsonObject info = ULTool.getJsonObject(data, "info", null);
        final JsonArray uids = ULTool.getJsonArray(info, "uids", null);
        final JsonArray scores = ULTool.getJsonArray(info, "scores", null);
        final String rankId = ULTool.getString(info, "rankid", "");
        final String userData = ULTool.getString(data, "userData", "");
        // Checks run in this order, so a request missing several fields gets only the first
        // failing message; every error echoes info unchanged.
        if (uids == null || uids.isEmpty()) {
            sendModifyScoreError(userData, rankId, info, "未传入uid数据");
            return;
        }
        if (scores == null || scores.isEmpty()) {
            sendModifyScoreError(userData, rankId, info, "未传入score数据");
            return;
        }
        if (TextUtils.isEmpty(rankId)) {
            sendModifyScoreError(userData, rankId, info, "未传入rankid");
            return;
        }
        String mappedId = getMappedRankId(rankId);
        if (TextUtils.isEmpty(mappedId)) {
            sendModifyScoreError(userData, rankId, info, "未找到与游戏传入排行榜id对应的数据库排行榜id");
            return;
        }
        // A non-numeric mapping is only logged and leaves realId 0.
        int realId = 0;
        try {
            realId = Integer.parseInt(mappedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the two arrays go into the encrypted body, forwarded as given; the rank id travels
        // as the outer rankId.
        JsonObject newData = new JsonObject();
        newData.set("uidArray", uids);
        newData.set("scoreArray", scores);
        String param = newData.toString();
        postEncryptedRankRequest("modifyUsersScore", realId, param, new Callbacks.ResultCallback() {
            @Override
            public void onResult() {
                // Success reports an empty msg, unlike the fixed success messages of the other
                // routes, and echoes the request's info because the callback returns no data.
                sendModifyScoreSuccess(userData, rankId, info, "");
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doModifyScoreByArray:onFailure:" + error);
                sendModifyScoreError(userData, rankId, info, "onFailure:" + error);
            }
        });
    }

    private void reportUserInfoInRank(JsonObject data) {
        Logger2.printDebugLog(TAG, "doReportUserInfoInRank:" + data.toString());
        final String rankId = ULTool.getString(data, "rankId", "");
        final String userData = ULTool.getString(data, "userData", "");
        final JsonObject userInfo = ULTool.getJsonObject(data, "userInfo", null);
        // uid and score come from inside userInfo, while rankId and userData sit at the top level
        // of data.
        final String uid = ULTool.getString(userInfo, "uid", "");
        final String score = ULTool.getString(userInfo, "score", "");
        if (TextUtils.isEmpty(rankId)) {
            sendReportUserInfoError(userData, rankId, userInfo, "rankId为空");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            sendReportUserInfoError(userData, rankId, userInfo, "uid为空");
            return;
        }
        if (TextUtils.isEmpty(score)) {
            sendReportUserInfoError(userData, rankId, userInfo, "score为空");
            return;
        }

        // A non-numeric mapping leaves rankId 0.
        String mappedRankId = getMappedRankId(rankId);
        if (TextUtils.isEmpty(mappedRankId)) {
            sendReportUserInfoError(userData, rankId, userInfo, "未找到与游戏传入排行榜id对应的数据库排行榜id");
            return;
        }
        int mappedRankIdInt = 0;
        try {
            mappedRankIdInt = Integer.parseInt(mappedRankId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Single-element arrays, with the whole userInfo serialized as the data entry, so the
        // stored text also includes its uid and score. Example: userInfo
        // {"uid":"u1","score":"50","lv":2} gives dataArray
        // ["{\"uid\":\"u1\",\"score\":\"50\",\"lv\":2}"].
        JsonObject newData = new JsonObject();
        newData.set("uidArray", new JsonArray().add(uid));
        newData.set("scoreArray", new JsonArray().add(score));
        newData.set("dataArray", new JsonArray().add(userInfo.toString()));
        String param = newData.toString();
        postEncryptedRankRequest("updatePlayersData", mappedRankIdInt, param, new Callbacks.ResultCallback() {
            @Override
            public void onResult() {
                // The callback carries no server data, so success echoes the userInfo the game
                // sent.
                sendReportUserInfoSuccess(userData, rankId, userInfo);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doReportUserInfoInRank:onFailure:" + error);
                sendReportUserInfoError(userData, rankId, userInfo, String.valueOf(error));
            }
        });
    }

    private void updateRankUserData(JsonObject data) {
        Logger2.printDebugLog(TAG, "doUpdateRankUserData:" + data);
        final String rawRankId = ULTool.getString(data, "rankId", "");
        final JsonObject newData = ULTool.getJsonObject(data, "data", null);
        final String userData = ULTool.getString(data, "userData", "");
        // The mapped id is kept in rankId, while rawRankId, the game's id, is what every reply
        // echoes.
        final String rankId = getMappedRankId(rawRankId);
        final JsonArray uidArray = ULTool.getJsonArray(newData, "uidArray", null);
        final JsonArray newDataArray = ULTool.getJsonArray(newData, "dataArray", null);
        // All four conditions share one message, so the game cannot tell from it which one failed.
        if (newData == null || uidArray == null || newDataArray == null || TextUtils.isEmpty(rankId)) {
            sendUpdateRankDataError(rawRankId, userData, "data ,uidArray 或 dataArray为 null 或 rankid 未配置");
            return;
        }
        // A non-numeric mapping is only logged and leaves rankIdInt 0.
        int rankIdInt = 0;
        try {
            rankIdInt = Integer.parseInt(rankId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // each entry is sent as its JSON text
        JsonArray tempDataArray = new JsonArray();
        // For example, an entry {"lv":3} becomes the string "{\"lv\":3}", and a string entry keeps
        // its JSON quotes, so "x" is sent as "\"x\"".
        for (int i = 0; i < newDataArray.size(); i++) {
            tempDataArray.add(newDataArray.get(i).toString());
        }
        JsonObject requestData = new JsonObject();
        // uidArray is sent as given; its entries pair with tempDataArray by position.
        requestData.set("uidArray", uidArray);
        requestData.set("dataArray", tempDataArray);
        String param = requestData.toString();
        postEncryptedRankRequest("updateUserData", rankIdInt, param, new Callbacks.ResultCallback() {
            @Override
            public void onResult() {
                sendUpdateRankDataSuccess(rawRankId, userData);
            }

            @Override
            public void onFailure(Object error) {
                Logger2.printLog(TAG, "doUpdateRankUserData:onError:" + error);
                sendUpdateRankDataError(rawRankId, userData, "onError:" + error);
            }
        });

    }
    //</editor-fold>

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonString) {
        return null;
    }
}
