// Stand-in for the device maker's download-install client SDK (com.hihonor.dlinstall): the task listener.
package com.hihonor.dlinstall;

public interface s_c_gcgchn {
    void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg);

    void onDownloadPause(int id, String pkgName);

    void onDownloadProgress(int id, String pkgName, long downloaded, long total, float speed);

    void onDownloadStart(int id, String pkgName);

    void onDownloadSuccess(int id, String pkgName);

    void onDownloadWaiting(int id, String pkgName);

    void onInstallFail(int id, String pkgName, int errorCode, String errorMsg);

    void onInstallStart(int id, String pkgName);

    void onInstallSuccess(int id, String pkgName);

    void onServiceShutdown();
}
