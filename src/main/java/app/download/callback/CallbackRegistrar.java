package app.download.callback;

import org.jetbrains.annotations.NotNull;

/**
 * 回调注册接口
 * 统一定义下载回调注册入口
 */
public interface CallbackRegistrar {

    /**
     * 注册下载回调
     *
     * @param callback 下载回调实例
     */
    void register(@NotNull DownloadCallback callback);

    /**
     * 设置通用回调（所有包的下载信息与失败）
     *
     * @param callback 下载回调实例
     */
    void setCallback(@NotNull DownloadCallback callback);
}
