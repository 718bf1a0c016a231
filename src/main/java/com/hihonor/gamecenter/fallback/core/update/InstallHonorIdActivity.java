/*
 * Runs an APK install in a full-screen activity and reports the outcome to a listener registered
 * under a string key. Launcher.start stores the listener in CallbackRegistry, then starts the
 * activity with the file path, a service flag, the expected version code and the key as extras.
 * onCreate reads the key and starts the install only if a listener is registered for it. The
 * outcome is reported from a failed start, from onActivityResult or from onDestroy, by comparing
 * the installed version of com.hihonor.id with the expected one. onDestroy removes the key from
 * the registry.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.task.ContextHolder;
import sdk.joint.core.ui.kit.install.InstallUtil;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.gamecenter.fallback.core.update.install.callback.CallbackRegistry;

public final class InstallHonorIdActivity extends Activity {

    @NotNull
    public static final Launcher launcher = new Launcher(null);

    @Nullable
    private String callbackKey;

    private long toInstallVersionCode;

    private boolean hasActivityResult;

    /**
     * Returns the versionCode of the installed package, or -1 when the package manager does not
     * know it, so a negative value means not installed.
     */
    private final int getInstalledVersionCode(String packageName) {
        PackageInfo pi = null;
        try {
            pi = ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (pi == null) {
            return -1;
        }
        return pi.versionCode;
    }

    private final void startInstall() {
        Bundle extras = getIntent().getExtras();
        String string = extras != null ? extras.getString("filepath") : null;
        // A missing path becomes an empty string and is passed to InstallUtil as is; here it is
        // only logged as empty.
        if (string == null) {
            string = "";
        }
        Bundle extras2 = getIntent().getExtras();
        boolean filePathEmpty = false;
        boolean isHonorService = extras2 != null ? extras2.getBoolean("isHonorService", false) : false;
        Bundle extras3 = getIntent().getExtras();
        // A missing extra gives 0, so any installed version passes the version comparison in
        // reportInstallResult.
        toInstallVersionCode = extras3 != null ? extras3.getLong("versionCode", 0) : 0;
        // Reporter.INSTANCE is passed as a function that takes a report-source string.
        boolean isInstall = InstallUtil.INSTANCE.install(this, string, isHonorService, Reporter.INSTANCE);

        SDKLog sDKLog = SDKLog.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("start install:");
        sb.append(isInstall);
        sb.append(",version code:");
        sb.append(toInstallVersionCode);
        sb.append(" isHonorService = ");
        sb.append(isHonorService);
        sb.append(" filepath.isNullOrEmpty() = ");
        if (string.length() == 0) {
            filePathEmpty = true;
        }
        sb.append(filePathEmpty);
        sDKLog.d("InstallHonorId", sb.toString());

        // No activity result will follow a failed start, so the outcome is reported right away;
        // the flag keeps onDestroy from reporting it a second time.
        if (!isInstall) {
            hasActivityResult = true;
            reportInstallResult();
        }
    }

    /**
     * Runs once per activity: from startInstall, onActivityResult or onDestroy. One outcome:
     * not installed, installed below the version asked for (failure), or installed.
     */
    private final void reportInstallResult() {
        int honorIdVersionCode = getInstalledVersionCode("com.hihonor.id");
        SDKLog.INSTANCE.d("InstallHonorId", "installed honorIdVersionCode code:" + honorIdVersionCode +
                "  toInstallVersionCode code:" + toInstallVersionCode + ",callbackKey -> " + callbackKey);

        if (callbackKey == null || callbackKey.length() == 0) {
            CallbackListener listener = CallbackRegistry.get(callbackKey);
            if (listener != null) {
                listener.onFailure();
            }
        }

        CallbackListener listener = CallbackRegistry.get(callbackKey);
        if (listener != null) {
            // Example: installed 100 with toInstallVersionCode 120 gives onFailure, installed 120
            // or more gives onInstalled, and -1 gives onNotInstalled.
            if (honorIdVersionCode < 0) {
                listener.onNotInstalled();
            } else if (honorIdVersionCode < toInstallVersionCode) {
                // An older installed version counts as a failure even though it is present.
                listener.onFailure();
            } else {
                listener.onInstalled();
            }
        }

        // After a call from startInstall or onActivityResult, hasActivityResult is already true,
        // so the onDestroy that follows this finish does not report again.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before reporting so onDestroy skips its own report; any request or result code
        // counts as a result.
        hasActivityResult = true;
        reportInstallResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Throwable failure = null;
        // A failure reading the extra is logged and leaves callbackKey null, which leads to the
        // finish branch below.
        try {
            callbackKey = getIntent().getStringExtra("callback_key");
        } catch (Throwable th) {
            failure = th;
        }

        if (failure != null) {
            SDKLog.INSTANCE.e("InstallHonorId", "onCreate getStringExtra failed: " + failure.getMessage());
        }

        // Without a registered listener there is no one to report to, so the activity closes
        // without starting an install.
        if (callbackKey != null && CallbackRegistry.get(callbackKey) != null) {
            SDKLog.INSTANCE.i("InstallHonorId", "onCreate InstallHonorIdActivity ");
            startInstall();
        } else {
            SDKLog.INSTANCE.e("InstallHonorId", "no corresponding callback found");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers the activity ending with no activity result and no failed start; the outcome is
        // then read from the installed version at this point.
        if (!hasActivityResult) {
            SDKLog.INSTANCE.i("InstallHonorId", "has not onActivityResult onDestroy");
            reportInstallResult();
        }

        // Dropping the entry releases the listener once this activity is gone; Launcher.start
        // registers again for the next run.
        if (callbackKey != null && callbackKey.length() != 0) {
            CallbackRegistry.remove(callbackKey);
            callbackKey = null;
        }
    }

    @Override
    protected void onNewIntent(@NotNull Intent i) {
        Intrinsics.checkNotNullParameter(i, "i");
        super.onNewIntent(i);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the install parameters into extras, registers the listener under callbackKey and
         * starts InstallHonorIdActivity from the given activity.
         */
        public final void start(@Nullable Long versionCode, @NotNull Activity activity, @NotNull String filePath, boolean isHonorService, @NotNull String callbackKey, @NotNull CallbackListener listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(callbackKey, "callbackKey");
            Intrinsics.checkNotNullParameter(listener, "listener");

            Intent intent = new Intent(activity, InstallHonorIdActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("filepath", filePath);
            bundle.putBoolean("isHonorService", isHonorService);
            // A null versionCode is sent as 0, which any installed version meets.
            bundle.putLong("versionCode", versionCode != null ? versionCode.longValue() : 0);
            bundle.putString("callback_key", callbackKey);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Registered before startActivity so that onCreate can find the listener. If the start
            // throws ActivityNotFoundException, the exception is only logged and the entry stays
            // in the registry.
            CallbackRegistry.register(callbackKey, listener);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SDKLog.INSTANCE.e("InstallHonorId", "start failed: " + e.getMessage());
            }

            // Zero animation ids turn off the transition for this start.
            activity.overridePendingTransition(0, 0);
        }
    }
}
