package app.download.state;

import org.jetbrains.annotations.Nullable;

/**
 * 下载状态检查工具类
 * 提供对当前下载状态进行逻辑判断的工具方法
 */
public final class StatusChecker {

    /**
     * 判断当前状态是否为停止类状态
     * 满足以下任一条件则视为停止状态：
     * 1. 无状态
     * 2. 已暂停
     * 3. 更新
     * 4. 已取消
     * 5. 全部暂停
     * 6. 下载失败
     * 7. 安装失败
     *
     * @param status 当前下载状态，为 null 时返回 false
     * @return 是否处于停止状态
     */
    public static boolean isStopStatus(@Nullable Integer status) {
        // Null is never a stop status. DOWNLOADING, WAITING, START, COMPLETED, PEND, INSTALLING
        // and INSTALLED also count as not stopped. Each == unboxes status, which the null check
        // allows.
        if (status != null && (status == DownloadStatus.NONE.getStatus() ||
                status == DownloadStatus.PAUSED.getStatus() ||
                status == DownloadStatus.UPDATE.getStatus() ||
                status == DownloadStatus.CANCELED.getStatus() ||
                status == DownloadStatus.PAUSE_ALL.getStatus() ||
                status == DownloadStatus.FAILED.getStatus() ||
                status == DownloadStatus.INSTALL_FAILED.getStatus())) {
            return true;
        }
        return false;
    }
}
