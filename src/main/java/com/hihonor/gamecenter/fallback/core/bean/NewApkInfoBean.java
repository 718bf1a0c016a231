package com.hihonor.gamecenter.fallback.core.bean;

public class NewApkInfoBean {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
