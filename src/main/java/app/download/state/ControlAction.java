package app.download.state;

/**
 * 控制动作枚举
 * 用于描述对下载任务的控制操作
 */
public enum ControlAction {

    /**
     * 自动
     */
    AUTO(0),

    /**
     * 暂停
     */
    PAUSE(1),

    /**
     * 继续
     */
    CONTINUE(2),

    /**
     * 停止
     */
    STOP(3);

    /** 控制动作对应的数字编码 */
    private final int code;

    /**
     * 构造方法，用于赋值控制码
     *
     * @param code 控制码
     */
    ControlAction(int code) {
        // Codes 0 to 3 match declaration order now, but callers should read getCode() rather than
        // ordinal().
        this.code = code;
    }

    /**
     * 获取控制动作的控制码
     *
     * @return 控制码
     */
    public final int getCode() {
        return code;
    }
}
