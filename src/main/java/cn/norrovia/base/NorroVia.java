/*
 * Application subclass that resets the framework's static state when the process starts and passes
 * each Application callback on to per-module hooks. attachBaseContext empties the cached config,
 * the event and privacy managers and the manager's lists. It then builds one hook for each name in
 * the config's module list and calls their attachBaseContext. onCreate registers the manager's
 * activity lifecycle callbacks and calls each hook's onFakeCreate; later callbacks reach the hooks
 * in the same list order.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.callback.ApplicationListener;

import sdk.core.event.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It creates the Application hook of each configured module
 * (cn.norrovia.module.application.Application + name) and passes its callbacks on to them.
 */
public class NorroVia extends Application {
    private static final String TAG = "NorroVia";
    /**
     * Set in attachBaseContext, so getApplication returns null before that.
     */
    private static Application application;

    private final List<ApplicationListener> hooks = new ArrayList<>();

    public static Application getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return NorroViaManager.getCurrentActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before the getModules call below, since ULConfig opens its file through this
        // application's assets.
        application = this;
        // A new Application is a new process: the framework starts empty (the host may keep statics).
        ULConfig.reload();
        EventManager.getInstance().clear();
        ULPrivacyManager.getInstance().clear();
        NorroViaManager.clear();
        for (String module : ULConfig.getModules()) {
            try {
                // The class needs a no-argument constructor and must implement
                // ApplicationListener. A module without a hook class is only logged at info level;
                // other reflective failures are logged as errors and that module is skipped.
                hooks.add((ApplicationListener) Class.forName("cn.norrovia.module.application.Application" + module)
                        .getDeclaredConstructor().newInstance());
                Logger2.info(TAG, "hook created: Application" + module);
            } catch (ClassNotFoundException e) {
                Logger2.info(TAG, "no Application hook for " + module);
            } catch (ReflectiveOperationException e) {
                Logger2.error(TAG, "cannot create Application" + module + ": " + e);
            }
        }
        // All hooks are created before any is called, so each receives the base context once, in
        // module-list order.
        for (ApplicationListener hook : hooks) {
            hook.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager creates its modules when the first activity is created after this
        // registration.
        registerActivityLifecycleCallbacks(NorroViaManager.LIFECYCLE);
        for (ApplicationListener hook : hooks) {
            hook.onFakeCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ApplicationListener hook : hooks) {
            hook.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ApplicationListener hook : hooks) {
            hook.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (ApplicationListener hook : hooks) {
            hook.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (ApplicationListener hook : hooks) {
            hook.onTerminate();
        }
    }
}
