/*
 * Static hub between the game and the SDK modules. The lifecycle callbacks that NorroVia registers
 * track the live activities and the current one. They also build the module list from the config
 * once, when the first activity is created. Game requests enter through onGameRequest, which
 * answers some commands itself or sends them to a single channel module; the others, after any
 * event dispatch, go to each module's onJsonAPI. Outgoing messages leave through JsonRpcCall,
 * which tells the game listener and then each module; clear empties all of this static state.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.norrovia.base.callback.SdkModule;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.PreferenceUtil;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import sdk.core.event.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge between the game and the modules. It creates the configured modules
 * (cn.norrovia.module.sdk + name) when the first activity is created, routes each game request
 * {"cmd","data"} to every module's onJsonAPI, and sends the modules' replies (JsonRpcCall) to the game
 * and to every module's onJsonRpcCall.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static final String PREF_FILE = "NorroVia";

    /** What the game hears from the SDK. */
    public interface GameListener {
        void onRpc(String cmd, JsonObject data);
    }

    /**
     * Filled only by initModules, in config order; that order sets the order of the hook calls and
     * settles priority ties.
     */
    private static final List<SdkModule> modules = new ArrayList<>();
    private static final List<Activity> activities = new ArrayList<>();
    private static boolean modulesCreated;
    private static Activity currentActivity;
    private static GameListener gameListener;

    /**
     * Only the created, resumed, paused and destroyed events do anything.
     */
    static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            currentActivity = activity;
            if (!modulesCreated) {
                // Set before initModules, so later activities do not create the modules again
                // until clear resets it.
                modulesCreated = true;
                initModules();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            // Only modules extending BaseModule get onResume and onPause; a module that implements
            // SdkModule directly is skipped.
            for (SdkModule module : modules) {
                if (module instanceof BaseModule) {
                    ((BaseModule) module).onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (SdkModule module : modules) {
                if (module instanceof BaseModule) {
                    ((BaseModule) module).onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (currentActivity == activity) {
                // Falls back to the most recently created activity still alive: with A, B, C
                // created and C current, destroying C makes B current; destroying the last one
                // leaves null.
                currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }
    };

    private static void initModules() {
        // Runs before any module is created, with the application as context.
        ULAccountTask.load(getContext());
        for (String name : ULConfig.getModules()) {
            try {
                // Each module is added and then initialised at once, so its onInitModule sees only
                // the modules before it in the list. A class that cannot be created is logged and
                // left out.
                SdkModule module = (SdkModule) Class.forName("cn.norrovia.module.sdk." + name)
                        .getDeclaredConstructor().newInstance();
                modules.add(module);
                module.onInitModule();
                Logger2.info(TAG, "module initialised: " + name);
            } catch (ReflectiveOperationException e) {
                Logger2.error(TAG, "cannot create module " + name + ": " + e);
            }
        }
    }

    /**
     * Called from NorroVia.attachBaseContext, so statics left over from an earlier run do not
     * carry into a new Application.
     */
    static void clear() {
        modules.clear();
        activities.clear();
        modulesCreated = false;
        currentActivity = null;
        gameListener = null;
    }

    public static List<SdkModule> getModules() {
        return modules;
    }

    public static void setGameListener(GameListener listener) {
        gameListener = listener;
    }

    /** A request of the game, {"cmd":..,"data":{..}}: every module sees it. */
    public static void onGameRequest(String json) {
        Logger2.info(TAG, "game request: " + json);
        JsonObject request = JsonObject.readFrom(json);
        // A missing cmd yields "" and so takes the default branch.
        switch (ULTool.getString(request, "cmd", "")) {
            // getChannelInfo, openPay and exitGame return early and never reach the modules'
            // onJsonAPI; the three event commands break and fall through to it.
            case "/c/getChannelInfo":
                JsonRpcCall("/c/getChannelInfoResult", getChannelInfo());
                return;
            case "/c/openPay":
                ULModuleBaseSdk payModule = channelModule(true);
                if (payModule != null) {
                    // The data object is marked fromGame:true before the module gets it; missing
                    // data becomes an empty object.
                    payModule.onOpenPay(ULTool.getJsonObject(request, "data", new JsonObject()).set("fromGame", true));
                }
                return;
            case "/c/setVersion":
                EventManager.getInstance().dispatchEvent("eventSetVersion", request.get("data"));
                break;
            case "/c/userLogin":
                EventManager.getInstance().dispatchEvent("eventOnUserLogin", ULTool.getJsonObject(request, "data", new JsonObject()).set("fromGame", true));
                break;
            case "/c/getUserInfoMsg":
                EventManager.getInstance().dispatchEvent("eventGetUserInfoMsg", request.get("data"));
                break;
            case "/c/exitGame":
                ULModuleBaseSdk exitModule = channelModule(false);
                if (exitModule != null) {
                    exitModule.onExitGame(request.get("data"));
                }
                return;
            default:
                break;
        }
        // Iterates a copy, so a module that changes the list during the call does not break the
        // loop.
        for (SdkModule module : new ArrayList<>(modules)) {
            module.onJsonAPI(json);
        }
    }

    /** The channel module of the highest pay (or exit) priority. */
    private static ULModuleBaseSdk channelModule(boolean pay) {
        ULModuleBaseSdk best = null;
        for (SdkModule module : modules) {
            if (module instanceof ULModuleBaseSdk) {
                ULModuleBaseSdk.Priority p = ((ULModuleBaseSdk) module).getPriority();
                // Strictly greater, so on a tie the earlier module in list order wins: pay
                // priorities 1, 3, 3 pick the second module.
                if (best == null || (pay ? p.getPayPriority() > best.getPriority().getPayPriority()
                        : p.getExitPriority() > best.getPriority().getExitPriority())) {
                    best = (ULModuleBaseSdk) module;
                }
            }
        }
        if (best == null) {
            Logger2.error(TAG, "no channel module for " + (pay ? "pay" : "exit"));
        }
        return best;
    }

    /** The channel info: each module adds its fields to the one object. */
    public static JsonObject getChannelInfo() {
        // Starts with the configured game id ("" if unset); each module fills this same object,
        // and whatever onResultChannelInfo returns is ignored.
        JsonObject info = new JsonObject().add("gameId", ULConfig.getGameId());
        for (SdkModule module : modules) {
            module.onResultChannelInfo(info);
        }
        return info;
    }

    /** A reply or notice to the game; the modules hear it too. */
    public static void JsonRpcCall(String cmd, JsonObject data) {
        Logger2.info(TAG, "rpc: " + cmd + " " + data);
        // The game gets data as passed, possibly null, while the modules get a JSON string in
        // which null data becomes {}.
        if (gameListener != null) {
            gameListener.onRpc(cmd, data);
        }
        String json = new JsonObject().add("cmd", cmd).add("data", data == null ? new JsonObject() : data).toString();
        for (SdkModule module : new ArrayList<>(modules)) {
            module.onJsonRpcCall(json);
        }
    }

    /**
     * The boolean is ignored.
     */
    public static void sendJsonRpc(String cmd, JsonObject data, boolean unused) {
        JsonRpcCall(cmd, data);
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Context getContext() {
        return NorroVia.getApplication();
    }

    public static String getOpenId() {
        // Kept in the NorroVia preference file under openId, "" until set; saveOpenId writes the
        // same entry.
        return PreferenceUtil.getInstance().getString(getContext(), PREF_FILE, "openId", "");
    }

    public static void setOpenId(String openId) {
        PreferenceUtil.getInstance().putString(getContext(), PREF_FILE, "openId", openId);
    }

    public static void saveOpenId(String openId) {
        setOpenId(openId);
    }

    /** Leaves the app: the modules are disposed and every activity finishes. */
    public static void exitApp() {
        Logger2.info(TAG, "exitApp");
        // Modules are disposed but stay in the list; activities are finished from a copy because
        // onActivityDestroyed removes them from the list.
        for (SdkModule module : modules) {
            module.onDisposeModule();
        }
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static void exitGame() {
        exitApp();
    }
}
