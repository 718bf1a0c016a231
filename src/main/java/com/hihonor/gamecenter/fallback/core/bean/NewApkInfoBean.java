package com.hihonor.gamecenter.fallback.core.bean;

public class NewApkInfoBean {
    private String downloadUrl;
    private long versionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Version code of the package behind the download URL. */
    public long getVersionCode() {
        return versionCode;
    }
}
