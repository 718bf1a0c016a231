/*
 * Keeps a game's save data on the device and syncs it with a remote cloud-storage HTTP service.
 * Game commands arrive through onJsonAPI and onJsonRpcCall. Writes go into localUserData and local
 * storage. A periodic timer and the lifecycle hooks upload the save whenever it differs from
 * serviceUserData, the last known server copy. A read from the server first dispatches a login
 * event; the login listener fetches the server save, judgeUserData picks the local or server copy
 * (asking the user on an account conflict), and syncCallback or errorCallback then answers every
 * queued caller. The flags synced, syncing and blockSet are shared by these callbacks and gate
 * uploads and repeated syncs.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.norrovia.base.BaseModule;
import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.utils.DataCodec;
import cn.norrovia.utils.DialogHelper;
import cn.norrovia.utils.HttpClient;
import cn.norrovia.utils.JsonUtils;
import cn.norrovia.utils.ResUtil;
import cn.norrovia.utils.StorageUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.task.loop.TimerTaskManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.download.MultipleExecutor;
import sdk.core.event.Event;
import sdk.core.event.EventManager;

public class ULCloudStorage extends BaseModule {
    private static final String TAG = "ULCloudStorage";
    /**
     * Set by onCopChanged from i_sdk_cloud_storage_mode == 1. While false, every sync and upload
     * path returns early with a failure or the local save.
     */
    private boolean enabled = true;
    /**
     * Becomes true only when syncCallback finishes choosing a save, and is reset on logout. Every
     * upload path requires it, so nothing is uploaded before the first successful sync.
     */
    private boolean synced = false;
    /**
     * True while a login-plus-fetch cycle is in flight. Both syncCallback and errorCallback clear
     * it, so a later call can start a new cycle.
     */
    private boolean syncing = false;
    /**
     * Set by /c/userLogin and cleared only after a fetch returns without error. While it is set,
     * /c/setUserCloudStorage requests are dropped and get no reply.
     */
    private boolean blockSet = false;
    /**
     * Single Timer that onCopChanged reuses for the periodic upload task; it must exist before
     * onCopChanged runs.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Callers of syncServiceUserCloudStorage that are waiting for the current sync cycle. They are
     * drained in FIFO order by syncCallback or errorCallback.
     */
    private List<BiCallback<UserData, Boolean>> pendingCallbacks = new ArrayList<>();
    /**
     * Static configuration read in onInitModule, so every instance of the module shares the last
     * values read.
     */
    private static Activity activity;
    private static String baseUrl;
    private static String gameId;
    private static String channelId;
    private static String secret;
    private boolean forceSync = false; // 强制同步
    /**
     * Counts failed sync cycles; once it reaches maxFailCount, syncServiceUserCloudStorage stops
     * trying and returns the local save. Reset to 0 on logout.
     */
    private int failCount = 0;
    private int maxFailCount = 5;
    /**
     * Taken from the header of the last fetch response and sent in the upload URL. Both fetch
     * methods overwrite it, including the fetch by channel uid.
     */
    private static String token = "";
    private boolean forceCover = false; // 由SDK自动调起登录时为true

    /**
     * Reads the service settings from configuration, then wires the listeners and loads the
     * on-device save.
     */
    @Override
    public void onInitModule() {
        Logger2.info(TAG, "onInitModule");

        // Created before addListener because addListener ends with onCopChanged, which schedules a
        // task on this timer.
        timer = new Timer();
        activity = NorroViaManager.getActivity();
        baseUrl = ULTool.getCopString("s_sdk_cloud_storage_base_url", "http://gamedata.example");
        gameId = ULConfig.getGameId();
        channelId = ULTool.getCopString("s_sdk_cloud_storage_channel_id", "0");
        // An empty s_sdk_cloud_storage_channel_id falls back to cop_channel_id, with "0" as the
        // final default.
        if (TextUtils.isEmpty(channelId)) {
            channelId = ULTool.getCopString("cop_channel_id", "0");
        }
        secret = ULTool.getCopString("s_sdk_cloud_storage_secret", "");

        addListener();

        // Runs after channelId is set, because the legacy storage key is built from channelId.
        loadLocalStorageCompat();
    }

    /**
     * Tries one last upload on dispose, under the same gates as the timer loop.
     */
    @Override
    public void onDisposeModule() {
        Logger2.info(TAG, "onDisposeModule");

        onTimerLoop();
    }

    /**
     * Moves a save stored under the legacy per-channel key to the fixed key, then loads from the
     * fixed key.
     */
    private void loadLocalStorageCompat() {
        Logger2.info(TAG, "loadLocalStorageCompat:storageKeyV7:" + getLegacyStorageKey());
        Logger2.info(TAG, "loadLocalStorageCompat:storageKey:" + getStorageKey());

        Logger2.info(TAG, "从v7存档迁移");
        StorageUtil.load(NorroViaManager.getActivity(), getLegacyStorageKey(), new StorageUtil.LoadCallback() {
            @Override
            public void onLoaded(String data) {
                UserData userData;
                Logger2.info(TAG, "loadLocalStorageCompat:onResult:" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The current login's openId replaces whatever openId the migrated data
                    // carried.
                    userData = UserDataParser.parse(data);
                    userData.openId = NorroViaManager.getOpenId();
                    localUserData = userData;

                    Logger2.info(TAG, "loadLocalStorageCompat:localUserData:" + localUserData.content);


                    // Blanking the legacy key makes the migration happen only once; the raw data
                    // is copied unchanged to the new key.
                    StorageUtil.save(NorroViaManager.getActivity(), getLegacyStorageKey(), "");
                    StorageUtil.save(NorroViaManager.getActivity(), getStorageKey(), data);
                } else {
                    Logger2.info(TAG, "loadLocalStorageCompat:v7存档为空无需迁移");
                }

                // Runs in both branches, so localUserData is always finally parsed from the new
                // key.
                loadLocalStorage();
            }
        });
    }

    private void loadLocalStorage() {
        Logger2.info(TAG, "loadLocalStorage");

        StorageUtil.load(NorroViaManager.getActivity(), getStorageKey(), new StorageUtil.LoadCallback() {
            @Override
            public void onLoaded(String data) {
                UserData userData;

                // Missing or empty storage becomes "{}", so the parser always receives a JSON
                // object text and localUserData is a blank save rather than absent.
                if (TextUtils.isEmpty(data))
                    data = "{}";

                userData = UserDataParser.parse(data);
                userData.openId = NorroViaManager.getOpenId();

                localUserData = userData;

                Logger2.info(TAG, "loadLocalStorage:localUserData:" + localUserData.content);
            }
        });
    }

    /**
     * Example: s_sdk_cloud_storage_id "0" and channelId "0" give "CloudStorage_Key_0_0".
     */
    private String getLegacyStorageKey() {
        String cloudStorageId = ULTool.getCopString("s_sdk_cloud_storage_id", "0");
        return "CloudStorage_Key_" + cloudStorageId + "_" + channelId;
    }

    /**
     * One fixed key, independent of channel and account; a new account's save replaces the
     * previous one here.
     */
    private String getStorageKey() {
        return "NORROVIA_CloudStorage";
    }

    @Override
    public String onJsonRpcCall(String reqBodyJson) {
        // Malformed JSON is silently ignored. The method returns null in every case.
        try {
            JsonObject req = JsonObject.readFrom(reqBodyJson);
            String cmd = ULTool.getJsonString(req, "cmd", "");
            switch (cmd) {
                case "/c/loginOutResult":
                    Logger2.info(TAG, cmd);
                    // On logout it drops the sync state and the server copy, resets the failure
                    // count and token, and persists a blank local save, so the next login starts a
                    // fresh sync.
                    synced = false;
                    serviceUserData = null;
                    failCount = 0;
                    token = "";

                    localUserData = UserDataParser.parse("{}");
                    saveLocalStorage();

                    break;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String onJsonAPI(String reqBodyJson) {
        JsonObject req;
        try {
            req = JsonObject.readFrom(reqBodyJson);
        } catch (Exception e) {
            Logger2.error(TAG, "onJsonAPI:json错误:" + reqBodyJson);
            return null;
        }

        String reqCmd = ULTool.getJsonString(req, "cmd", "");
        JsonObject reqData = ULTool.getJsonObject(req, "data", null);
        // The caller's opaque userData string is echoed back in every reply, so the caller can
        // match replies to requests.
        final String userData = ULTool.getJsonString(reqData, "userData", "");

        switch (reqCmd) {
            case "/c/setUserCloudStorage": {
                Logger2.error(TAG, "isBlockSetRequest:" + blockSet);

                // While a game login is pending its first successful fetch, saves are ignored
                // without a reply.
                if (blockSet) {
                    return null;
                }

                String characterUserData = ULTool.getJsonString(reqData, "data", "");

                if (null != localUserData) {
                    localUserData.content = characterUserData;
                    // The version is raised to at least 1 so judgeUserData treats this save as
                    // real progress in a conflict. For example, version 0 becomes 1 and version 7
                    // stays 7.
                    localUserData.version = Math.max(localUserData.version, 1);
                }

                saveLocalStorage();

                // With immediately "1", the reply waits for the upload result. Otherwise success
                // is reported at once and the timer uploads later.
                String immediately = ULTool.getJsonString(reqData, "immediately", "0");
                if ("1".equals(immediately)) {
                    Logger2.info(TAG, "立即上传存档");

                    // This returns false, and so replies with code 0, when sync has not happened
                    // yet or when the save already equals the last server copy.
                    syncUploadLocalCloudStorage(new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean bSuccess) {
                            Logger2.info(TAG, "立即上传存档:" + bSuccess);

                            JsonObject data = new JsonObject();
                            data.set("userData", userData);

                            if (bSuccess) {
                                data.set("code", 1);
                                data.set("msg", "立即上传，设置成功");
                            } else {
                                data.set("code", 0);
                                data.set("msg", "立即上传，设置失败");
                            }

                            NorroViaManager.sendJsonRpc("/c/setUserCloudStorageResult", data, true);
                        }
                    });

                } else {
                    JsonObject data = new JsonObject();
                    data.set("code", 1);
                    data.set("userData", userData);
                    data.set("msg", "设置成功");
                    NorroViaManager.sendJsonRpc("/c/setUserCloudStorageResult", data, true);
                }
            }
            break;

            case "/c/getUserCloudStorage": {
                ULAccountTask.reportEvent("S_532", "", "");

                String channelUid = ULTool.getJsonString(reqData, "channelUid", "");

                // With no channelUid, this goes through the full login-and-sync flow. The reply
                // carries code 1 and the chosen content whenever a save (possibly the local one)
                // comes back.
                if (TextUtils.isEmpty(channelUid)) {
                    syncServiceUserCloudStorage(new BiCallback<UserData, Boolean>() {
                        @Override
                        public void onResult(UserData data, Boolean bService) {
                            JsonObject retData = new JsonObject();
                            retData.set("userData", userData);
                            retData.set("bService", bService);

                            if (null != data) {
                                retData.set("code", 1);
                                retData.set("msg", "获取成功");
                                retData.set("data", data.content);
                            } else {
                                retData.set("code", 0);
                                retData.set("msg", "获取失败");
                            }

                            NorroViaManager.sendJsonRpc("/c/getUserCloudStorageResult", retData, true);
                        }
                    });
                } else {
                    // With a channelUid, another user's save is read directly. localUserData and
                    // serviceUserData are left untouched, and the reply goes out through
                    // JsonRpcCall.
                    fetchUserCloudStorageByChannelUid(channelUid, new BiCallback<String, String>() {
                        @Override
                        public void onResult(String s, String err) {
                            Logger2.info(TAG, "getUserCloudStorageByChannelUid:data:" + s);

                            JsonObject retData = new JsonObject();
                            retData.set("userData", userData);
                            retData.set("channelUid", channelUid);
                            if (!TextUtils.isEmpty(err)) {
                                retData.set("code", 0);
                                retData.set("msg", "获取失败:" + err);
                            } else {
                                UserData data = UserDataParser.parse(s);
                                retData.set("code", 1);
                                retData.set("msg", "获取成功");
                                retData.set("data", data.content);
                            }
                            NorroViaManager.JsonRpcCall("/c/getUserCloudStorageResult", retData);
                        }
                    });
                }
            }
            break;

            case "/c/getUserCloudStorageByChannelUid": {
                ULAccountTask.reportEvent("S_532", "", "");

                String channelUid = ULTool.getJsonString(reqData, "channelUid", "");

                // An empty channelUid is rejected at once with code 0.
                if (TextUtils.isEmpty(channelUid)) {
                    JsonObject retData = new JsonObject();
                    retData.set("code", 0);
                    retData.set("msg", "channelUid不能为空");
                    retData.set("userData", userData);
                    NorroViaManager.JsonRpcCall("/c/getUserCloudStorageByChannelUidResult", retData);
                } else {
                    fetchUserCloudStorageByChannelUid(channelUid, new BiCallback<String, String>() {
                        @Override
                        public void onResult(String s, String err) {
                            Logger2.info(TAG, "getUserCloudStorageByChannelUid:data:" + s);

                            JsonObject retData = new JsonObject();
                            retData.set("userData", userData);
                            if (!TextUtils.isEmpty(err)) {
                                retData.set("code", 0);
                                retData.set("msg", "获取失败:" + err);
                            } else {
                                UserData data = UserDataParser.parse(s);
                                retData.set("code", 1);
                                retData.set("msg", "获取成功");
                                retData.set("data", data.content);
                            }
                            NorroViaManager.JsonRpcCall("/c/getUserCloudStorageByChannelUidResult", retData);
                        }
                    });
                }
            }
            break;

            case "/c/userLogin": {
                Logger2.info(TAG, "拦截设置云存档请求");
                // Marks that the game started its own login, so save requests are blocked until
                // that login's fetch succeeds.
                blockSet = true;
            }
            break;
        }

        return null;
    }

    /**
     * Advertises cloud-storage support by setting a flag on the passed channel-info object.
     */
    @Override
    public JsonObject onResultChannelInfo(JsonObject data) {
        data.set("isSupportUserCloudStorage", true);
        return null;
    }

    /**
     * Resume and pause each attempt an upload, subject to the same gates as the timer loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        onTimerLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        onTimerLoop();
    }

    /**
     * Registers for configuration updates and login results, then applies the current
     * configuration once.
     */
    private void addListener() {
        EventManager.getInstance().addListener("eventOnCopUpdate", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                onCopChanged();
            }
        });

        EventManager.getInstance().addListener("eventOnUserLoginCallback", -1, new Event.Listener() {
            @Override
            public void onEvent(Event event) {
                // The event payload is expected to be a JsonObject with code and loginData. Any
                // code other than 1 goes to errorCallback.
                JsonObject res = (JsonObject) event.data;

                Logger2.info(TAG, "userLoginCallback:" + res);

                int code = ULTool.getJsonInt(res, "code", 0);
                if (code == 1) {
                    JsonObject loginData = ULTool.getJsonObject(res, "loginData", null);
                    Logger2.info(TAG, "loginData:" + loginData);
                    if (null != loginData) {
                        String openId = ULTool.getJsonString(loginData, "openId", "");
                        // The literal text "null" counts as a missing openId.
                        if (TextUtils.isEmpty(openId) || "null".equals(openId)) {
                            errorCallback.onResult("登录失败");
                            return;
                        }

                        // 以下分支为选择是否覆盖本地用户
                        if (!TextUtils.isEmpty(localUserData.openId) && !openId.equals(localUserData.openId)) {
                            String message = ResUtil.getString(activity, "ul_cloud_storage_new_account_message", "检测到您登录了新的账号，将会覆盖本地存档(可能导致未及时上传存档丢失)，是否继续？");
                            String yesText = ResUtil.getString(activity, "ul_cloud_storage_continue", "继续");
                            String noText = ResUtil.getString(activity, "ul_cloud_storage_exit", "退出");

                            DialogHelper.getInstance().showConfirm(NorroViaManager.getActivity(), message, yesText, noText, new DialogHelper.OnClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    // 覆盖本地存档
                                    StorageUtil.save(activity, getStorageKey(), null);
                                    localUserData = UserDataParser.parse("{}");
                                    localUserData.openId = openId;
                                    serviceUserData = null;
                                    saveLocalStorage();

                                    // When this module started the login, forceCover is true, so
                                    // cover is false and the game is not sent
                                    // /c/coverLocalStorage; the queued callbacks deliver the data
                                    // instead.
                                    syncServiceUserCloudStorageAction(!forceCover);
                                }
                            }, new DialogHelper.OnClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    // 离开游戏
                                    NorroViaManager.saveOpenId(localUserData.openId);
                                    NorroViaManager.exitGame();
                                }
                            });
                            return;
                        }

                        // When the account is the same or no account was stored before, the new
                        // openId is adopted and the sync starts without asking.
                        localUserData.openId = openId;
                        syncServiceUserCloudStorageAction(!forceCover);
                    } else {
                        errorCallback.onResult("登录失败");
                    }
                } else {
                    errorCallback.onResult("登录失败");
                }
            }
        });

        onCopChanged();
    }

    /**
     * Re-reads the mode, force-sync flag, failure limit and upload interval, then replaces the
     * periodic upload task.
     */
    private void onCopChanged() {
        Logger2.info(TAG, "onCopChanged");

        enabled = (ULTool.getCopInt("i_sdk_cloud_storage_mode", 1) == 1);
        forceSync = (ULTool.getCopInt("i_sdk_cloud_storage_force_sync_successfully", 0) == 1);
        maxFailCount = ULTool.getCopInt("i_sdk_cloud_storage_max_failCount", 5);
        // The failure limit is at least 1; for example, 0 from configuration becomes 1.
        if (maxFailCount < 1)
            maxFailCount = 1;

        // Any task registered under the name loop-time-task in TimerTaskManager is removed first.
        if (TimerTaskManager.getInstance().hasTask("loop-time-task")) {
            TimerTaskManager.getInstance().removeTask("loop-time-task");
        }

        if (enabled) {
            int timerSpan = ULTool.getCopInt("i_sdk_cloud_storage_upload_span", 2 * 60 * 1000);
            Logger2.info(TAG, "upload span:" + timerSpan);

            // Intervals below 10 seconds are replaced by 2 minutes. For example, 5000 becomes
            // 120000, while 30000 is kept.
            if (timerSpan < 10 * 1000)
                timerSpan = 2 * 60 * 1000;

            // The previous task is cancelled so only one periodic upload runs on the timer.
            if (null != timerTask)
                timerTask.cancel();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Logger2.info(TAG, "onCopChanged:run:onTimerLoop");
                    // on the main thread, where the game's commands change the same save
                    MultipleExecutor.runOnMainThread(ULCloudStorage.this::onTimerLoop);
                }
            };
            // First run is immediate, then repeats every timerSpan milliseconds.
            timer.schedule(timerTask, new Date(System.currentTimeMillis()), timerSpan);
        }
    }

    /**
     * Uploads only when the module is enabled, the first sync is done, a server copy exists and
     * the local save differs from it. It passes no callback, so the result is only logged.
     */
    private void onTimerLoop() {
        Logger2.info(TAG, "onTimerLoop");

        if (!enabled) {
            Logger2.info(TAG, "onTimerLoop:isStart:false");
            return;
        }

        if (!synced) {
            Logger2.info(TAG, "onTimerLoop:isSyncCloudStorage:false");
            return;
        }

        if (null == serviceUserData) {
            Logger2.info(TAG, "onTimerLoop:isStart:serviceUserData:null");
            return;
        }

        // Change detection compares the full JSON of both copies. After a successful upload the
        // server copy mirrors the local one, so later ticks skip until the game saves again.
        if (null != localUserData && null != serviceUserData && localUserData.toJson().equals(serviceUserData.toJson())) {
            Logger2.info(TAG, "onTimerLoop:no change");
            return;
        }

        // Each upload attempt raises the version by one and persists it first. For example, 3
        // becomes 4; if the upload fails, the next tick finds the copies still different and sends
        // 5.
        localUserData.version = localUserData.version + 1;
        saveLocalStorage();

        setUserCloudStorage(null);
    }

    /**
     * Persists localUserData as JSON under the fixed key, or "{}" when no save is loaded yet.
     */
    private void saveLocalStorage() {
        Logger2.info(TAG, "saveLocalStorage");

        String content = (null != localUserData) ? localUserData.toJson() : "{}";

        StorageUtil.save(NorroViaManager.getActivity(), getStorageKey(), content);
    }

    /**
     * Same gates and version bump as onTimerLoop, but every early exit reports false to the
     * callback, and the upload result is passed through.
     */
    private void syncUploadLocalCloudStorage(final Callback<Boolean> callback) {
        Logger2.info(TAG, "syncUploadLocalCloudStorage");

        if (!enabled) {
            Logger2.info(TAG, "syncUploadLocalCloudStorage:isStart:false");
            callback.onResult(false);
            return;
        }

        if (!synced) {
            Logger2.info(TAG, "syncUploadLocalCloudStorage:isSyncCloudStorage:false");
            callback.onResult(false);
            return;
        }

        if (null == serviceUserData) {
            Logger2.info(TAG, "syncUploadLocalCloudStorage:isStart:serviceUserData:null");
            callback.onResult(false);
            return;
        }

        if (null != localUserData && null != serviceUserData && localUserData.toJson().equals(serviceUserData.toJson())) {
            Logger2.info(TAG, "syncUploadLocalCloudStorage:no change");
            callback.onResult(false);
            return;
        }

        localUserData.version = localUserData.version + 1;
        saveLocalStorage();

        setUserCloudStorage(callback);
    }

    /**
     * Decides whether the local or the server save wins and passes the winner to the callback.
     */
    private void judgeUserData(final Callback<UserData> callback) {
        Logger2.info(TAG, "judgeUserData");

        // With no server copy, the local save is used unchanged.
        if (null == serviceUserData) {
            Logger2.error(TAG, "judgeUserData:同步服务器存档失败, 请联系管理员!");
            callback.onResult(localUserData);
            return;
        }

        Logger2.info(TAG, "judgeUserData:localUserData.version:" + localUserData.version);
        Logger2.info(TAG, "judgeUserData:serviceUserData.version:" + serviceUserData.version);

        Logger2.info(TAG, "judgeUserData:localUserData.userId:" + localUserData.userId);
        Logger2.info(TAG, "judgeUserData:serviceUserData.userId:" + serviceUserData.userId);

        // A conflict needs local progress (version > 0) and a server save written by a different
        // userId. Only then is the user asked.
        if (localUserData.version > 0 && !serviceUserData.userId.equals(localUserData.userId)) {
            Activity activity = NorroViaManager.getActivity();

            String unknown = ResUtil.getString(ULCloudStorage.activity, "ul_cloud_storage_unknown", "未知");
            String uploadTimeText = unknown;
            // An uploadTime of 0 shows the localized "unknown" text instead of a formatted time.
            if (serviceUserData.uploadTime > 0) {
                uploadTimeText = ULTool.formatTime(serviceUserData.uploadTime, "yyyy-MM-dd HH:mm:ss:SSS");
            }

            String message = ResUtil.getString(ULCloudStorage.activity, "ul_cloud_storage_conflict_message", "检测到您的账号之前已有存档进度，存档时间为：(%s)；使用该进度将会覆盖您的当前进度，是否使用该存档进度？");
            message = String.format(message, uploadTimeText);

            String yesText = ResUtil.getString(ULCloudStorage.activity, "ul_cloud_storage_yes", "是");
            String noText = ResUtil.getString(ULCloudStorage.activity, "ul_cloud_storage_no", "否");

            // The first button, labelled with noText, keeps the local save; the second, labelled
            // with yesText, takes the server save.
            DialogHelper.getInstance().showConfirm(activity, message, noText, yesText, new DialogHelper.OnClickCallback() {
                @Override
                public void onClick(View view) {
                    Logger2.info(TAG, "JudgeUserData:onAction:使用本地存档");
                    // Keeping local lifts its version above both copies. For example, server 9 and
                    // local 4 give 10, so the following upload supersedes the server save.
                    localUserData.version = Math.max(serviceUserData.version, localUserData.version) + 1;
                    callback.onResult(localUserData);

                    // Runs after the callback has installed and saved the chosen copy, so the
                    // upload sends that copy.
                    ULCloudStorage.this.setUserCloudStorage(null);
                }
            }, new DialogHelper.OnClickCallback() {
                @Override
                public void onClick(View view) {
                    Logger2.info(TAG, "JudgeUserData:onAction:使用服务器存档");
                    callback.onResult(serviceUserData);
                }
            });
        } else {
            // Without a conflict, the higher version wins and a tie goes to local. For example,
            // server 6 and local 5 pick the server save; 5 and 5 pick local.
            if (serviceUserData.version > localUserData.version) {
                Logger2.info(TAG, "judgeUserData：版本对比，自动选择服务器存档");
                callback.onResult(serviceUserData);
            } else {
                Logger2.info(TAG, "judgeUserData：版本对比，自动选择本地存档");
                callback.onResult(localUserData);
            }
        }
    }

    /**
     * Answers with the synced save, or starts a login that leads to a fetch. Callers are queued
     * until that cycle resolves.
     */
    private void syncServiceUserCloudStorage(final BiCallback<UserData, Boolean> callback) {
        Logger2.info(TAG, "syncServiceUserCloudStorage");

        if (!enabled) {
            Logger2.info(TAG, "syncServiceUserCloudStorage:isStart:false");
            callback.onResult(localUserData, false);
            return;
        }

        // After a completed sync, the current local save is returned at once with true.
        if (synced) {
            Logger2.info(TAG, "syncServiceUserCloudStorage:isSyncCloudStorage:true");
            callback.onResult(localUserData, true);
            return;
        }

        // Once failures reach the limit, no further login is attempted until logout resets the
        // count.
        if (failCount >= maxFailCount) {
            Logger2.info(TAG, "syncServiceUserCloudStorage:getUserCloudStorageFailCount >= maxFailCount");
            callback.onResult(localUserData, false);
            return;
        }

        if (syncing) {
            Logger2.info(TAG, "syncServiceUserCloudStorage:isSyncing:true");
            // syncServiceUserCloudStorage 正在执行, 还未返回时, 外部多次调用 syncServiceUserCloudStorage,
            // 将不会再执行后面流程, 而是在queue中等待结果
            pendingCallbacks.add(callback);
            return;
        }

        syncing = true;
        // The first caller is queued too, so every caller is answered by the same drain in
        // syncCallback or errorCallback.
        pendingCallbacks.add(callback);

        Logger2.info(TAG, "获取存档前，自动调起登录");

        // Marks this login as started by this module. syncServiceUserCloudStorageAction reads it
        // to derive cover and then resets it.
        forceCover = true;

        JsonObject data = new JsonObject();
        data.set("force", false);

        // Without a login listener the cycle fails at once, which clears syncing and answers the
        // queue.
        if (EventManager.getInstance().hasListener("eventOnUserLogin")) {
            EventManager.getInstance().dispatchEvent("eventOnUserLogin", data);
        } else {
            errorCallback.onResult("无登录功能");
        }
    }

    /**
     * Fetches the server save after a login and feeds the result into syncCallback or
     * errorCallback. The cover argument tells syncCallback whether to push the chosen content to
     * the game.
     */
    private void syncServiceUserCloudStorageAction(final boolean cover) {
        Logger2.info(TAG, "syncServiceUserCloudStorageAction:cover:" + cover);
        forceCover = false;

        fetchUserCloudStorage(new BiCallback<String, String>() {
            @Override
            public void onResult(String s, String err) {
                Logger2.info(TAG, "syncServiceUserCloudStorageAction err:" + err);
                Logger2.info(TAG, "syncServiceUserCloudStorageAction result:" + s);

                // A non-empty err covers network errors, missing parameters and unexpected
                // response codes.
                if (!TextUtils.isEmpty(err)) {
                    errorCallback.onResult("获取云存档失败:" + err);
                } else {
                    // Only a fetch that returns without error lifts the block set by /c/userLogin.
                    if (blockSet) {
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：客户端请求同步成功，取消拦截上传");
                        blockSet = false;
                    } else {
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：sdk请求同步成功，不取消拦截上传");
                    }

                    if (!TextUtils.isEmpty(s)) {
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:" + s);

                        serviceUserData = UserDataParser.parse(s);
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:openId:" + serviceUserData.openId);
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:content:" + serviceUserData.content);
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:version:" + serviceUserData.version);
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:userId:" + serviceUserData.userId);

                        String uploadTimeText = ULTool.formatTime(serviceUserData.uploadTime, "yyyy-MM-dd HH:mm:ss:SSS");
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:uploadTime:" + serviceUserData.uploadTime);
                        Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档成功:formatTime:" + uploadTimeText);

                        syncCallback.onResult(cover);
                    } else {
                        // Here s is null or "". For "" (reached server, no save) the condition is
                        // false. For null (response could not be parsed) it is true only when
                        // forceSync is on, which fails the cycle.
                        if ((!TextUtils.equals(s, "")) && (null != s || forceSync)) {
                            // s == null 表示发生异常
                            // forceSync 表示要求必须同步成功
                            errorCallback.onResult("获取云存档失败，强制要求同步");
                        } else {
                            if (TextUtils.equals(s, "")) {
                                // 表示同步成功, 但无数据
                                Logger2.info(TAG, "syncServiceUserCloudStorageAction：成功同步服务器，但无数据,使用本地存档:" + localUserData.toString());
                            } else if (null == s && !forceSync) {
                                // 表示同步失败, 但未要求强制同步成功
                                Logger2.info(TAG, "syncServiceUserCloudStorageAction：获取云存档失败,但不强制成功,使用本地存档:" + localUserData.toString());
                            }

                            // Without server data, a copy of the local save stands in as the
                            // server copy, so the timer has something to compare against.
                            serviceUserData = new UserData();
                            serviceUserData.openId = localUserData.openId;
                            serviceUserData.version = localUserData.version;
                            serviceUserData.content = localUserData.content;
                            serviceUserData.userId = localUserData.userId;
                            serviceUserData.uploadTime = localUserData.uploadTime;

                            // 版本减一, 使judgeUserData选择本地存档
                            serviceUserData.version = serviceUserData.version - 1;

                            syncCallback.onResult(cover);
                        }
                    }
                }
            }
        });
    }

    /**
     * Ends a failed cycle: clears syncing, counts the failure and answers every queued caller.
     */
    private Callback<String> errorCallback = new Callback<String>() {
        @Override
        public void onResult(String msg) {
            Callback<Void> action = new Callback<Void>() {
                @Override
                public void onResult(Void unused) {
                    syncing = false;
                    // This also counts login failures that arrive without a pending sync, such as
                    // a login started by the game.
                    failCount++;

                    while (pendingCallbacks.size() > 0) {
                        final BiCallback<UserData, Boolean> callback = pendingCallbacks.get(0);
                        pendingCallbacks.remove(0);
                        // With forceSync on, queued callers get null instead of the local save,
                        // which the get command reports as code 0.
                        if (forceSync) {
                            callback.onResult(null, false);
                        } else {
                            callback.onResult(localUserData, false);
                        }
                    }
                }
            };

            Logger2.error(TAG, "温馨提示:同步服务器存档失败：" + msg);
            action.onResult(null);
        }
    };

    /**
     * Runs judgeUserData, then installs the winner as the local save and answers the queue.
     */
    private Callback<Boolean> syncCallback = new Callback<Boolean>() {
        @Override
        public void onResult(final Boolean cover) {
            judgeUserData(new Callback<UserData>() {
                @Override
                public void onResult(UserData data) {
                    syncing = false;
                    synced = true;
                    // The winner is copied into a new object so localUserData and serviceUserData
                    // are never the same instance; otherwise game edits would change both and the
                    // JSON comparison would never detect a change.
                    UserData localData = new UserData();
                    localData.openId = data.openId;
                    localData.version = data.version;
                    localData.content = data.content;
                    localData.userId = data.userId;
                    localData.uploadTime = data.uploadTime;
                    localUserData = localData;

                    // Persisted before the callers are answered, so they and the stored save
                    // agree.
                    saveLocalStorage();

                    Logger2.info(TAG, "syncCallbackList:size:" + pendingCallbacks.size());
                    while (pendingCallbacks.size() > 0) {
                        final BiCallback<UserData, Boolean> callback = pendingCallbacks.get(0);
                        pendingCallbacks.remove(0);
                        callback.onResult(localUserData, true);
                    }

                    // Only for logins not started by this module, the game is told to replace its
                    // in-memory save with the chosen content.
                    if (cover) {
                        JsonObject data2 = new JsonObject();
                        data2.set("data", localUserData.content);
                        NorroViaManager.JsonRpcCall("/c/coverLocalStorage", data2);
                    }
                }
            });
        }
    };

    /**
     * POSTs the encoded local save. On a response code of 1, the server copy becomes a mirror of
     * the local save. The callback may be null when called from the timer.
     */
    private void setUserCloudStorage(final Callback<Boolean> callback) {
        Logger2.info(TAG, "setUserCloudStorage");

        String openId = localUserData.openId;
        Logger2.info(TAG, "setUserCloudStorage:openId:" + localUserData.openId);
        Logger2.info(TAG, "setUserCloudStorage:version:" + localUserData.version);

        Logger2.info(TAG, "setUserCloudStorage:baseUrl:" + baseUrl);
        Logger2.info(TAG, "setUserCloudStorage:gameId:" + gameId);
        Logger2.info(TAG, "setUserCloudStorage:channelId:" + channelId);
        Logger2.info(TAG, "setUserCloudStorage:secret:" + (TextUtils.isEmpty(secret) ? "" : "***"));
        Logger2.info(TAG, "setUserCloudStorage:userId:" + openId);
        Logger2.info(TAG, "setUserCloudStorage:token:" + token);

        // Base URL, game id, channel id, secret and openId must all be non-empty; otherwise the
        // upload reports false without a request.
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(gameId)
                && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(secret)
                && !TextUtils.isEmpty(openId)) {
            // Negative versions are sent as 0; for example, -1 becomes 0.
            int version = Math.max(0, localUserData.version);
            String url = String.format("%s/saveuserdatav8?gameId=%s&channelId=%s&secret=%s&version=%s&userId=%s&token=%s&platform=2",
                    baseUrl,
                    gameId,
                    channelId,
                    secret,
                    version,
                    openId,
                    token);
            Logger2.info(TAG, "setUserCloudStorage:url:" + url.replace("secret=" + secret, "secret=***"));

            // Set before serialising, so the upload time travels in the body and is copied into
            // the server mirror on success.
            localUserData.uploadTime = System.currentTimeMillis();

            byte[] originData = localUserData.toJson().getBytes(Charset.forName("utf-8"));
            // The UTF-8 JSON is transformed by DataCodec before posting.
            byte[] postData = DataCodec.encode(originData);
            Logger2.info(TAG, "origin data length:" + originData.length);
            Logger2.info(TAG, "post data length:" + postData.length);

            Map<String, String> settings = new HashMap<>();
            settings.put("bCheck", "1");

            HttpClient.send(new HttpClient.HttpRequest(
                    url,
                    settings,
                    postData,
                    HttpClient.HttpMethod.POST), new HttpClient.Callbacks.JsonCallback() {
                @Override
                public void onResult(JsonValue jv) {
                    JsonObject res = JsonUtils.toJsonObject(jv, null);
                    int code = ULTool.getJsonInt(res, "code", 0);
                    String msg = ULTool.getJsonString(res, "msg", "");

                    Logger2.info(TAG, "code=" + code);
                    Logger2.info(TAG, "msg=" + msg);

                    // Any response code other than 1, including a response that cannot be read as
                    // a JSON object, counts as failure.
                    if (code == 1) {
                        if (null == serviceUserData)
                            serviceUserData = new UserData();

                        serviceUserData.openId = localUserData.openId;
                        serviceUserData.version = localUserData.version;
                        serviceUserData.content = localUserData.content;
                        serviceUserData.userId = localUserData.userId;
                        serviceUserData.uploadTime = localUserData.uploadTime;

                        if (null != callback) {
                            callback.onResult(true);
                        }
                    } else if (null != callback) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onError(String err) {
                    Logger2.error(TAG, "setUserCloudStorage:onError:" + err);

                    if (null != callback)
                        callback.onResult(false);
                }
            });
        } else {
            Logger2.info(TAG, "setUserCloudStorage:重要参数缺失");
            if (null != callback)
                callback.onResult(false);
        }
    }

    /**
     * GETs the current account's save and decodes the binary reply. The callback gets (content,
     * null) on success, ("", null) when no save exists, (null, null) when the reply cannot be
     * parsed, and (null, message) on errors.
     */
    private void fetchUserCloudStorage(final BiCallback<String, String> callback) {
        Logger2.info(TAG, "getUserCloudStorage");

        String openId = localUserData.openId;

        Logger2.info(TAG, "getUserCloudStorage:baseUrl:" + baseUrl);
        Logger2.info(TAG, "getUserCloudStorage:gameId:" + gameId);
        Logger2.info(TAG, "getUserCloudStorage:channelId:" + channelId);
        Logger2.info(TAG, "getUserCloudStorage:secret:" + (TextUtils.isEmpty(secret) ? "" : "***"));
        Logger2.info(TAG, "getUserCloudStorage:userId:" + openId);

        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(gameId)
                && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(secret)
                && !TextUtils.isEmpty(openId)) {
            // The local version, clamped to at least 0, is sent in the query.
            int version = Math.max(0, localUserData.version);
            String url = String.format("%s/getuserdatav8?gameId=%s&channelId=%s&secret=%s&version=%s&userId=%s&platform=2",
                    baseUrl,
                    gameId,
                    channelId,
                    secret,
                    version,
                    openId);
            Logger2.info(TAG, "getUserCloudStorage:url:" + url.replace("secret=" + secret, "secret=***"));

            Map<String, String> settings = new HashMap<>();
            settings.put("bCheck", "1");

            HttpClient.send(new HttpClient.HttpRequest(
                    url,
                    settings,
                    new HashMap<String, String>(),
                    HttpClient.HttpMethod.GET), new HttpClient.Callbacks.BytesCallback() {
                @Override
                public void onResult(byte[] data) {
                    Logger2.info(TAG, "onResponse: length:" + data.length);

                    String err = null;
                    String result = "";

                    ByteArrayInputStream bin = null;
                    DataInputStream din = null;
                    try {
                        bin = new ByteArrayInputStream(data);
                        din = new DataInputStream(bin);
                        // The reply starts with a one-byte code. For 1 or 2 it continues with two
                        // 4-byte integers, then (for 1) the encoded save.
                        byte code = din.readByte();
                        Logger2.info(TAG, "getUserCloudStorage:code=" + code);

                        // Preset so that any code other than 1 or 2 ends as an error such as
                        // "code==3".
                        err = String.format("code==%s", code);

                        if (code == 1 || code == 2) {
                            // DataInputStream reads big-endian, so reverseBytes yields the
                            // little-endian value the reply carries.
                            int version = Integer.reverseBytes(din.readInt());
                            Logger2.info(TAG, "getUserCloudStorage:version=" + version);
                            token = String.valueOf(Integer.reverseBytes(din.readInt()));
                            Logger2.info(TAG, "getUserCloudStorage:token=" + token);

                            err = null;

                            if (code == 1) {
                                // 读取并解码存档内容
                                byte[] b = new byte[data.length - 9];
                                // The header is 1 + 4 + 4 = 9 bytes, so the save is the remaining
                                // data.length - 9 bytes; a 109-byte reply gives 100 encoded bytes.
                                din.read(b, 0, b.length);

                                byte[] deData = DataCodec.decode(b);

                                // Code 2 skips this block, leaving result as "", which means the
                                // server has no save.
                                result = new String(deData);
                            }
                        } else {
                            result = null;
                        }

                        ULAccountTask.reportEvent("S_533", String.valueOf(code), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error(TAG, "GetUserCloudStorage:解析服务器数据异常");
                        Logger2.error(TAG, "GetUserCloudStorage:try catch:" + e.getMessage());
                        err = null;

                        result = null;

                        ULAccountTask.reportEvent("S_533", "0", "服务器数据解析异常");
                    } finally {
                        try {
                            if (null != din)
                                din.close();

                            if (null != bin)
                                bin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    callback.onResult(result, err);
                }

                @Override
                public void onError(String err) {
                    Logger2.error(TAG, "onError:" + err);
                    ULAccountTask.reportEvent("S_533", "0", err);
                    callback.onResult(null, err);
                }
            });
        } else {
            Logger2.info(TAG, "getUserCloudStorage:重要参数缺失");
            ULAccountTask.reportEvent("S_533", "0", "重要参数缺失");
            callback.onResult(null, "重要参数缺失");
        }
    }

    /**
     * Same request and reply format as fetchUserCloudStorage, but for an arbitrary user id and
     * with the version always sent as 0.
     */
    private void fetchUserCloudStorageByChannelUid(String channelUid, final BiCallback<String, String> callback) {
        Logger2.info(TAG, "getUserCloudStorageByChannelUid");

        String openId = channelUid;

        Logger2.info(TAG, "getUserCloudStorageByChannelUid:baseUrl:" + baseUrl);
        Logger2.info(TAG, "getUserCloudStorageByChannelUid:gameId:" + gameId);
        Logger2.info(TAG, "getUserCloudStorageByChannelUid:channelId:" + channelId);
        Logger2.info(TAG, "getUserCloudStorageByChannelUid:secret:" + (TextUtils.isEmpty(secret) ? "" : "***"));
        Logger2.info(TAG, "getUserCloudStorageByChannelUid:userId:" + openId);

        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(gameId)
                && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(secret)
                && !TextUtils.isEmpty(openId)) {
            int version = 0;
            String url = String.format("%s/getuserdatav8?gameId=%s&channelId=%s&secret=%s&version=%s&userId=%s&platform=2",
                    baseUrl,
                    gameId,
                    channelId,
                    secret,
                    version,
                    openId);
            Logger2.info(TAG, "getUserCloudStorageByChannelUid:url:" + url.replace("secret=" + secret, "secret=***"));

            Map<String, String> header = new HashMap<>();
            header.put("bCheck", "1");

            HttpClient.send(new HttpClient.HttpRequest(
                    url,
                    header,
                    new HashMap<String, String>(),
                    HttpClient.HttpMethod.GET), new HttpClient.Callbacks.BytesCallback() {
                @Override
                public void onResult(byte[] data) {
                    Logger2.info(TAG, "getUserCloudStorageByChannelUid:onResponse: length:" + data.length);

                    String err = null;
                    String result = "";

                    ByteArrayInputStream bin = null;
                    DataInputStream din = null;
                    try {
                        bin = new ByteArrayInputStream(data);
                        din = new DataInputStream(bin);
                        byte code = din.readByte();
                        Logger2.info(TAG, "getUserCloudStorageByChannelUid:code=" + code);

                        err = String.format("code==%s", code);

                        if (code == 1 || code == 2) {
                            int version = Integer.reverseBytes(din.readInt());
                            Logger2.info(TAG, "getUserCloudStorageByChannelUid:version=" + version);
                            // A successful read here replaces the token later used by
                            // setUserCloudStorage.
                            token = String.valueOf(Integer.reverseBytes(din.readInt()));
                            Logger2.info(TAG, "getUserCloudStorageByChannelUid:token=" + token);

                            err = null;

                            if (code == 1) {
                                // 读取并解码存档内容
                                byte[] b = new byte[data.length - 9];
                                din.read(b, 0, b.length);

                                byte[] deData = DataCodec.decode(b);

                                result = new String(deData);
                            }
                        } else {
                            result = null;
                        }

                        ULAccountTask.reportEvent("S_533", String.valueOf(code), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error(TAG, "getUserCloudStorageByChannelUid:解析服务器数据异常");
                        Logger2.error(TAG, "getUserCloudStorageByChannelUid:try catch:" + e.getMessage());
                        err = "服务器数据解析异常";

                        result = "";

                        ULAccountTask.reportEvent("S_533", "0", "服务器数据解析异常");
                    } finally {
                        try {
                            if (null != din)
                                din.close();

                            if (null != bin)
                                bin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    callback.onResult(result, err);
                }

                @Override
                public void onError(String err) {
                    Logger2.error(TAG, "getUserCloudStorageByChannelUid:onError:" + err);
                    ULAccountTask.reportEvent("S_533", "0", err);
                    callback.onResult(null, err);
                }
            });
        } else {
            Logger2.info(TAG, "getUserCloudStorageByChannelUid:重要参数缺失");
            ULAccountTask.reportEvent("S_533", "0", "重要参数缺失");
            callback.onResult(null, "重要参数缺失");
        }
    }

    /**
     * Single-value result callback used for upload results, chosen saves and error messages.
     */
    public interface Callback<T> {
        void onResult(T value);
    }

    /**
     * Two-value callback; for fetches the values are (content, error), and for sync results they
     * are (save, whether the sync succeeded).
     */
    public interface BiCallback<T1, T2> {
        void onResult(T1 first, T2 second);
    }

    public interface Action {
        void run();
    }

    /**
     * The on-device save the game edits. It stays null until a storage load completes, and later
     * writes replace its fields or swap the instance.
     */
    private UserData localUserData = null;
    /**
     * The last known server copy, null until a fetch or a successful upload. Uploads run only
     * while it is set and differs from localUserData.
     */
    private UserData serviceUserData = null;
}
