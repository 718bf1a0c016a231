package app.download.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.download.transfer.TransferInfo;

/**
 * 下载回调接口
 */
public interface DownloadCallback {

    /**
     * 下载失败回调
     *
     * @param pkgName 包名
     * @param status  失败状态码
     */
    void onFail(@Nullable String pkgName, int status);

    /**
     * 下载信息回调
     *
     * @param info 下载信息
     */
    void onTransferInfo(@NotNull TransferInfo info);
}
