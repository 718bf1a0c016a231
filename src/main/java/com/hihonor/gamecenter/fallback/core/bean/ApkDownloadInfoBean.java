/*
 * Server answer that wraps a package's download info in data.
 */
package com.hihonor.gamecenter.fallback.core.bean;

public class ApkDownloadInfoBean extends BaseRespBean {
    private NewApkInfoBean data;

    public NewApkInfoBean getData() {
        return data;
    }
}
