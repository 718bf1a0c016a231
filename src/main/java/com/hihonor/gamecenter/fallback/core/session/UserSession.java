package com.hihonor.gamecenter.fallback.core.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import app.api.request.ApiRequester;
import app.dialog.proxy.DialogProxy;
import app.exit.ExitManager;
import app.download.MultipleExecutor;
import app.net.RequestCallback;
import app.report.EventReporter;
import app.sign.query.SignStatusCallback;
import app.task.ContextHolder;
import cn.norrovia.utils.ULTool;

import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginActivityConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.update.SelfUpdateManager;
import com.hihonor.gamecenter.fallback.core.update.UpdateManager;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;

import game.sdk.client.base.common.res.R;
import game.sdk.util.DeviceInfo;
import game.sdk.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * State of one client game served by the SDK in this process, and the per-client objects hanging
 * off it: reporter, dialog proxy, stores. It follows the client's foreground activity, on which the
 * dialogs show.
 */
public final class UserSession {
    private final Context appContext;
    private String sessionId = UUID.randomUUID().toString();
    private String packageName;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private final ArrayDeque<BaseDialogBuilder<?>> dialogQueue = new ArrayDeque<>();
    private final EventReporter reporter;
    private final DialogProxy dialogProxy;
    private final Storage storage;
    private final ActivityStarter activityStarter;
    private final DialogHost dialogHost = new DialogHost();
    private final LoginHelper loginHelper = new LoginHelper();
    private final ApiClient apiClient = new ApiClient();
    private final ApiRequester api = new ApiRequester(this);
    private final ToastManager toastManager = new ToastManager();
    private final Map<String, String> cookies = new HashMap<>();
    private final ActivityConfigRepository activityConfigRepository = new ActivityConfigRepository();
    private final Intent targetPage;
    private SignStatusCallback signStatusCallback;
    private ExitDataBean exitConfig = new ExitDataBean();
    private final ExitConfigCache exitConfigCache;
    private final ExitManager exitManager = new ExitManager();
    private String gameCenterDownloadUrl;
    private List<UnionActivities> unionActivities = new ArrayList<>();
    private String openId;
    private String accessToken;
    private String versionName;
    private String versionCode = "0";
    private String sandboxToken;
    private String sdkVersionName;
    private String appVersion;
    private String sdkVersionCode;
    private String trackingParameter;
    private boolean alreadyRequestMms;
    private boolean userClickInit;
    private int realNameStatus;
    private long remainSeconds;
    private long playStartTime;
    private boolean modeActive;
    private String idNumber;
    private String realName;

    public UserSession(@NotNull Context context) {
        appContext = context.getApplicationContext();
        ContextHolder.getInstance().setContext(appContext);
        packageName = appContext.getPackageName();
        try {
            android.content.pm.PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            versionName = "";
        }
        if (context instanceof Activity) {
            activity = new WeakReference<>((Activity) context);
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker());
        activityStarter = new ActivityStarter(this, appContext);
        storage = new Storage(appContext.getSharedPreferences("gcjoint_sdk_session", Context.MODE_PRIVATE));
        exitConfigCache = new ExitConfigCache(appContext.getSharedPreferences("gcjoint_sdk_session", Context.MODE_PRIVATE));
        reporter = new EventReporter(this);
        dialogProxy = new DialogProxy(this);
        targetPage = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    /** The client's activity in front, or null when none is. */
    @Nullable
    public Activity getActivity() {
        return activity.get();
    }

    @NotNull
    public ArrayDeque<BaseDialogBuilder<?>> getDialogQueue() {
        return dialogQueue;
    }

    @NotNull
    public EventReporter getReporter() {
        return reporter;
    }

    @NotNull
    public DialogProxy getDialogProxy() {
        return dialogProxy;
    }

    @NotNull
    public Storage getStorage() {
        return storage;
    }

    @NotNull
    public ActivityStarter getActivityStarter() {
        return activityStarter;
    }

    @NotNull
    public DialogHost getDialogHost() {
        return dialogHost;
    }

    @NotNull
    public LoginHelper getLoginHelper() {
        return loginHelper;
    }

    @NotNull
    public UserInfo getUserInfo() {
        return new UserInfo(openId, accessToken);
    }

    @NotNull
    public ApiClient getApiClient() {
        return apiClient;
    }

    /** Cookies for the session's web pages, by page URL. */
    @NotNull
    public Map<String, String> getCookies() {
        return cookies;
    }

    /** The page the permission note leads to: the client's app settings. */
    @NotNull
    public Intent getTargetPage() {
        return targetPage;
    }

    /** The quit dialog's config: cover, link and buttons. */
    @NotNull
    public ExitDataBean getExitConfig() {
        return exitConfig;
    }

    public void setExitConfig(@NotNull ExitDataBean exitConfig) {
        this.exitConfig = exitConfig;
    }

    @NotNull
    public ExitConfigCache getExitConfigCache() {
        return exitConfigCache;
    }

    /** Answers exit requests with the quit dialog and keeps the stored exit configs. */
    @NotNull
    public ExitManager getExitManager() {
        return exitManager;
    }

    /** The game center's download page, from the init's settings. */
    public String getGameCenterDownloadUrl() {
        return gameCenterDownloadUrl;
    }

    public void setGameCenterDownloadUrl(String gameCenterDownloadUrl) {
        this.gameCenterDownloadUrl = gameCenterDownloadUrl;
    }

    /** Database work is handed to the pool when asked for on the main thread. */
    public boolean shouldHandleAsync() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The union activities of the logged-in account, shown after login. */
    @NotNull
    public List<UnionActivities> getUnionActivities() {
        return unionActivities;
    }

    public void setUnionActivities(@NotNull List<UnionActivities> unionActivities) {
        this.unionActivities = unionActivities;
    }

    /** The real-name help page, from the settings file. */
    @NotNull
    public String getHelpUrl() {
        return ULTool.getConfigString("s_gc_real_name_help_url", "");
    }

    @NotNull
    public ActivityConfigRepository getActivityConfigRepository() {
        return activityConfigRepository;
    }

    public void setSignStatusCallback(@Nullable SignStatusCallback signStatusCallback) {
        this.signStatusCallback = signStatusCallback;
    }

    @NotNull
    public String getSessionId() {
        return sessionId;
    }

    /** The requests to the game-center server. */
    @NotNull
    public ApiRequester getApi() {
        return api;
    }

    @NotNull
    public ToastManager getToastManager() {
        return toastManager;
    }

    /** The real-name form's help page etc. go by the user: the account's open id. */
    public String getUserId() {
        return openId;
    }

    /** The user's real-name record is known (stored per user): check the play limits, not ask. */
    public boolean shouldCheckRealName() {
        return storage.preferences.getBoolean("real_name_" + openId, false);
    }

    /** Verified as an adult: plays without the minors' limits. */
    public boolean hasRealName() {
        return shouldCheckRealName() && storage.preferences.getBoolean("adult_" + openId, false);
    }

    public void setHasRealName(boolean hasRealName) {
        storage.preferences.edit().putBoolean("real_name_" + openId, hasRealName).apply();
    }

    public void setAdult(boolean adult) {
        storage.preferences.edit().putBoolean("adult_" + openId, adult).apply();
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public long getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    /** Real-name mode from the settings: 2 = the form cannot be put off. */
    public int getMode() {
        return ULTool.getConfigInt("s_gc_real_name_mode", 1);
    }

    public void setModeActive(boolean modeActive) {
        this.modeActive = modeActive;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /** Tells the user the real-name result: the activity's tips, else that authentication is complete. */
    public void notifyResult(@NotNull ToastShowBean bean) {
        String text = bean.getTips() != null ? bean.getTips() : appContext.getString(R.string.game_sdk_authentication_complete);
        MultipleExecutor.runOnMainThread(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
    }

    /** The client game's package. */
    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDeviceModel() {
        return DeviceInfo.INSTANCE.getModel();
    }

    public String getDeviceBrand() {
        return DeviceInfo.INSTANCE.getBrand();
    }

    public String getOsVersion() {
        return DeviceInfo.INSTANCE.getOsVersion();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** The region the user is served in: the device's country. */
    public String getRegion() {
        return getCountryCode();
    }

    public String getSandboxToken() {
        return sandboxToken;
    }

    public void setSandboxToken(String sandboxToken) {
        this.sandboxToken = sandboxToken;
    }

    public String getSdkVersion() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getTrackingParameter() {
        return trackingParameter;
    }

    public boolean isAlreadyRequestMms() {
        return alreadyRequestMms;
    }

    public boolean isUserClickInit() {
        return userClickInit;
    }

    /** Set once the account service was asked at login; events kept until then are sent. */
    public void setAlreadyRequestMms(boolean alreadyRequestMms) {
        this.alreadyRequestMms = alreadyRequestMms;
        reporter.flush();
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Logged in once the account's user id and access token are known. */
    public boolean isLogin() {
        return openId != null && accessToken != null;
    }

    // Set from the SDK header of each request (BaseSessionHandler).
    private final InitController initController = new InitController();
    private String unionId;
    private String activityWindowMode;
    private String extendedData;
    private boolean welcomeHasFinished;
    private boolean firstInit;
    private boolean hasNotifyFinished;
    private boolean gameUpdateCanceled;

    @NotNull
    public InitController getInitController() {
        return initController;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setClientPackageName(String clientPackageName) {
        this.packageName = clientPackageName;
    }

    public void setClientVersionName(String clientVersionName) {
        this.versionName = clientVersionName;
    }

    public void setClientVersionCode(String clientVersionCode) {
        this.versionCode = clientVersionCode;
    }

    public void setActivityWindowMode(String activityWindowMode) {
        this.activityWindowMode = activityWindowMode;
    }

    public void setWelcomeHasFinished(boolean welcomeHasFinished) {
        this.welcomeHasFinished = welcomeHasFinished;
    }

    public void setFirstInit(boolean firstInit) {
        this.firstInit = firstInit;
    }

    public void setHasNotifyFinished(boolean hasNotifyFinished) {
        this.hasNotifyFinished = hasNotifyFinished;
    }

    public void setGameUpdateCanceled(boolean gameUpdateCanceled) {
        this.gameUpdateCanceled = gameUpdateCanceled;
    }

    public void setUserClickInit(boolean userClickInit) {
        this.userClickInit = userClickInit;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

    /** Whether an init of the client is running. */
    public static final class InitController {
        private final AtomicBoolean initializing = new AtomicBoolean();

        @NotNull
        public AtomicBoolean getInitializing() {
            return initializing;
        }
    }

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NotNull Activity a, @Nullable Bundle state) {
        }

        @Override
        public void onActivityStarted(@NotNull Activity a) {
        }

        @Override
        public void onActivityResumed(@NotNull Activity a) {
            activity = new WeakReference<>(a);
        }

        @Override
        public void onActivityPaused(@NotNull Activity a) {
        }

        @Override
        public void onActivityStopped(@NotNull Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity a, @NotNull Bundle state) {
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity a) {
            if (activity.get() == a) {
                activity = new WeakReference<>(null);
            }
        }
    }

    /** The JSON of the quit dialog's current config, kept across runs; what is saved becomes the exit config. */
    public final class ExitConfigCache {
        private final SharedPreferences preferences;

        ExitConfigCache(SharedPreferences preferences) {
            this.preferences = preferences;
            apply(preferences.getString("exit_config", ""));
        }

        public void save(@NotNull String json) {
            preferences.edit().putString("exit_config", json).apply();
            apply(json);
        }

        private void apply(String json) {
            ExitDataBean config = json.isEmpty() ? null : GsonUtil.INSTANCE.fromJson(json, ExitDataBean.class);
            exitConfig = config == null ? new ExitDataBean() : config;
        }
    }

    /** The session's stored flags. Values are handed over on the main thread. */
    public static final class Storage {
        private final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The client's real-name state: "1" put off by the user, "0" play time over. */
        public void saveString(@NotNull String value) {
            preferences.edit().putString("real_name_state", value).apply();
        }

        @Nullable
        public String getString(@NotNull String key) {
            return preferences.getString(key, null);
        }

        public void putString(@NotNull String key, @NotNull String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void getBoolean(@NotNull String key, @NotNull Boolean defaultValue, @NotNull Function1<? super Boolean, Unit> callback) {
            boolean value = preferences.getBoolean(key, defaultValue);
            MultipleExecutor.runOnMainThread(() -> callback.invoke(value));
        }

        public void getLongAsync(@NotNull String key, long defaultValue, @NotNull Function1<? super Long, Unit> callback) {
            long value = preferences.getLong(key, defaultValue);
            MultipleExecutor.runOnMainThread(() -> callback.invoke(value));
        }

        public void putLong(@NotNull String key, long value) {
            preferences.edit().putLong(key, value).apply();
        }

        public void putBoolean(@NotNull String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Whether the session's dialogs may show: hidden while a web page opened by one of them is up.
     * restore() brings back the first queued dialog.
     */
    public final class DialogHost {
        private boolean showing = true;

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }

        public void restore() {
            BaseDialogBuilder<?> first = dialogQueue.peek();
            if (first != null && !first.isShowing()) {
                first.showDirectly(UserSession.this);
            }
        }
    }

    /**
     * The game center takes over the account: with the app missing, its download page on the
     * device's market opens.
     */
    public final class LoginHelper {
        public void setUserInfo(@NotNull UserInfo userInfo) {
            activityStarter.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hihonor.gamecenter")));
        }
    }

    /** The account the session is logged in with. */
    public static final class UserInfo {
        public final String openId;
        public final String accessToken;

        UserInfo(String openId, String accessToken) {
            this.openId = openId;
            this.accessToken = accessToken;
        }
    }

    /** Server calls of the session: the announcement config. */
    public final class ApiClient {
        public void enqueue(@NotNull RequestCallback<GetAnnouncementConfigResp> callback) {
            api.fetchAnnouncementConfig(new ConfigReq(), callback);
        }
    }

    /**
     * The login activity config. The dialogs read it right after asking, so the answer comes at
     * once from the config load() fetched; a failure while none is loaded.
     */
    public final class ActivityConfigRepository {
        private LoginRealNameActivityConfig config;

        public void load() {
            api.fetchLoginActivityConfig(new ConfigReq(), new RequestCallback<GetLoginActivityConfigResp>() {
                @Override
                public void onSuccess(GetLoginActivityConfigResp resp) {
                    config = resp.getData();
                }

                @Override
                public void onFailure(int code, @Nullable String message) {
                }
            });
        }

        public void getActivityConfigData(@NotNull RequestCallback<LoginRealNameActivityConfig> callback) {
            if (config != null) {
                callback.onSuccess(config);
            } else {
                callback.onFailure(-1, "activity config not loaded");
            }
        }
    }

    private final UpdateManager updateManager = new UpdateManager(this);
    private final SelfUpdateManager selfUpdateManager = new SelfUpdateManager(this);

    /** The game's self-update and the service package's check. */
    @NotNull
    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    @NotNull
    public SelfUpdateManager getSelfUpdateManager() {
        return selfUpdateManager;
    }

    /** The client's activity is gone or going: nothing left to show a dialog on. */
    public boolean isFinished() {
        Activity current = getActivity();
        return current == null || current.isFinishing();
    }

    /** Shows the service's toasts in the client: the custom view, else the text; then tells it showed. */
    public final class ToastManager {
        public void showToast(@NotNull ToastBean toastBean, @NotNull Function1<? super Boolean, Unit> callback) {
            MultipleExecutor.runOnMainThread(() -> {
                Toast toast = Toast.makeText(appContext, toastBean.getText(), Toast.LENGTH_SHORT);
                if (toastBean.getType() == 1 && toastBean.getViews() != null) {
                    toast.setView(toastBean.getViews().apply(appContext, null));
                }
                toast.show();
                callback.invoke(true);
            });
        }
    }
}
