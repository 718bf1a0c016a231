/*
 * Application-level setup for the Honor game-center joint SDK. onFakeCreate gives GCJointSdk the
 * application from NorroVia and registers a privacy listener that only logs agreement. initSdk
 * builds AppParams from the configured app id, adds an anti-addiction callback that exits the
 * game, and starts GCJointSdk, logging the outcome. The remaining ApplicationListener callbacks
 * are empty.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULPrivacyManager;
import cn.norrovia.base.NorroVia;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.callback.ApplicationListener;
import cn.norrovia.base.callback.PrivacyListener;
import cn.norrovia.utils.ULTool;

import com.hihonor.gamecenter.fallback.init.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

public class ApplicationULHonor implements ApplicationListener {
    private final static String TAG = "ApplicationULHonor";

    private void initSdk() {
        // The app id is read from the s_sdk_pay_honor_appid config key.
        String appid = ULTool.getConfigString("s_sdk_pay_honor_appid", "");
        AppParams appParams = new AppParams.Builder()
                .setAppId(appid)
                .setAntiAddictionCallback(new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        // When the SDK's anti-addiction logic ends play, the game is closed
                        // through NorroViaManager.exitGame.
                        NorroViaManager.exitGame();
                    }
                })
                .build();
        // The init result is only logged: success logs the result string and failure logs the code
        // and message, and neither branch changes any state.
        GCJointSdk.init(appParams, new APICallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.log(TAG, "init:onSuccess:" + result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger2.log(TAG, "init:onFailure:code=" + errorCode + ";msg=" + errorMsg);
            }
        });
    }

    @Override
    public void onFakeCreate() {
        Logger2.log(TAG, "onFakeCreate");
        GCJointSdk.setApplication(NorroVia.getApplication());
        // Agreement is only logged and disagreement does nothing, so consent here does not trigger
        // any SDK call.
        ULPrivacyManager.getInstance().addListener(new PrivacyListener() {
            @Override
            public void onAgree() {
                Logger2.log(TAG, "agree");
            }

            @Override
            public void onDisagree() {
            }
        });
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
