/*
 * Plain holder filled from the update answer. It has no setters, and any field the server omits
 * stays null, 0 or false.
 */
package com.hihonor.gamecenter.fallback.core.bean;

/** An app's update offer from the server. */
public class AppInfoBtoBean {
    private String packageName;
    private String apkName;
    private String iconUrl;
    private String versionName;
    /**
     * A long, unlike the int versionCode of SelfUpdateReq, so version codes from the server beyond
     * int range still fit.
     */
    private long versionCode;
    private String updateDescription;
    private long apkSize;
    /**
     * false when the server leaves it out.
     */
    private boolean forceUpdate;
    private String apkUrl;
    private String appStoreUpdateDeepLink;

    public String getPackageName() {
        return packageName;
    }

    public String getApkName() {
        return apkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public long getApkSize() {
        return apkSize;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppStoreUpdateDeepLink() {
        return appStoreUpdateDeepLink;
    }
}
