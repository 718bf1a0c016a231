/*
 * Single-method callback, so an implementation can be given as a lambda.
 */
package app.realname;

/**
 * 游戏时长超时弹窗确认（点击或倒计时结束）
 */
public interface ConfirmListener {
    void onConfirm();
}
