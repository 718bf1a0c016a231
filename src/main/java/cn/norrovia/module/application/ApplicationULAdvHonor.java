/*
 * Application-level hook for the Honor ad SDK. onFakeCreate logs and hands the application to
 * HnAds so the ad SDK can follow activity lifecycles. Every other ApplicationListener callback
 * here is empty.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.NorroVia;
import cn.norrovia.base.callback.ApplicationListener;

import com.hihonor.adsdk.base.HnAds;

public class ApplicationULAdvHonor implements ApplicationListener {
    private final static String TAG = "ApplicationULAdvHonor";

    @Override
    public void onFakeCreate() {
        Logger2.log(TAG, "onFakeCreate");
        // Lifecycle tracking is registered on the application object, so NorroVia.getApplication()
        // must already be set when this runs.
        HnAds.get().initActivityLifecycle(NorroVia.getApplication());
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

}
