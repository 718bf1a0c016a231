package com.hihonor.gamecenter.fallback.core.session;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

import app.api.request.ApiRequester;
import app.task.ContextHolder;
import game.sdk.util.DeviceInfo;

/**
 * State of one client game served by the SDK in this process. This form holds what the requests to
 * the game-center server need: the client, the device, the user, and the one requester the
 * session's services go through.
 */
public final class UserSession {
    private final String packageName;
    private String versionName;
    private String versionCode = "0";
    private String openId;
    private String sandboxToken;
    private String sdkVersionName;
    private final ApiRequester api = new ApiRequester(this);

    public UserSession(@NotNull Context context) {
        Context appContext = context.getApplicationContext();
        ContextHolder.getInstance().setContext(appContext);
        packageName = appContext.getPackageName();
        try {
            android.content.pm.PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            versionName = "";
        }
    }

    /** The requests to the game-center server. */
    @NotNull
    public ApiRequester getApi() {
        return api;
    }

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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
}
