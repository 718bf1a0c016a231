package app.realname;

/**
 * 申请实名的回调，真实校验，包含返回状态
 */
public interface RealNameListener {

    /**
     * 没有实名回调
     */
    void onRealNameRequired();

    /**
     * 实名完成，包括已实名和检测本地存在实名信息
     */
    void onRealNameFinished();

}
