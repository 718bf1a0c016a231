package app.download.state;

/**
 * 下载状态枚举
 * 用于描述下载任务的阶段与结果状态
 */
public enum DownloadStatus {

    /**
     * 无状态
     */
    NONE(0),

    /**
     * 等待中
     */
    WAITING(102),

    /**
     * 开始
     */
    START(104),

    /**
     * 下载进行中
     */
    DOWNLOADING(105),

    /**
     * 已暂停
     */
    PAUSED(106),

    /**
     * 已取消
     */
    CANCELED(107),

    /**
     * 下载完成
     */
    COMPLETED(108),

    /**
     * 下载失败
     */
    FAILED(109),

    /**
     * 全部暂停
     */
    PAUSE_ALL(100),

    /**
     * 挂起
     */
    PEND(200),

    /**
     * 安装中
     */
    INSTALLING(300),

    /**
     * 安装完成
     */
    INSTALLED(301),

    /**
     * 安装失败
     */
    INSTALL_FAILED(302),

    /**
     * 更新
     */
    UPDATE(303);

    /** 对应的状态码 */
    private final int status;

    /**
     * 构造方法，用于赋值状态码
     *
     * @param status 状态码
     */
    DownloadStatus(int status) {
        // Codes do not follow declaration order: PAUSE_ALL is 100 but is declared after FAILED,
        // and NONE is 0. Compare with getStatus(), not ordinal() or numeric ranges.
        this.status = status;
    }

    /**
     * 获取状态码
     *
     * @return 状态码值
     */
    public final int getStatus() {
        return status;
    }
}
