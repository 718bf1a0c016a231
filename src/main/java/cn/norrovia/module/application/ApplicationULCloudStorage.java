/*
 * Application-level switch for user-id cloud storage. Its only active callback, onFakeCreate,
 * calls ULUserId.setCloudStorageEnabled(true), and the other ApplicationListener callbacks do
 * nothing.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.callback.ApplicationListener;
import cn.norrovia.utils.ULUserId;

public class ApplicationULCloudStorage implements ApplicationListener {

    @Override
    public void onFakeCreate() {
        ULUserId.setCloudStorageEnabled(true);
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
