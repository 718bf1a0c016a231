package cn.norrovia.base.callback;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application-level hook of a module (cn.norrovia.module.application.Application + module name).
 * NorroVia forwards its own callbacks; onFakeCreate runs from the Application's onCreate.
 */
public interface ApplicationListener {

    void onFakeCreate();

    void onTrimMemory(int level);

    void attachBaseContext(Context context);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTerminate();
}
