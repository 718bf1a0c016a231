package app.realname;

import org.jetbrains.annotations.NotNull;

/**
 * 实名对外回调，包括错误码和信息
 */
public interface ResultListener {

    /**
     * 实名成功,包括本地存在和弹窗填写成功，正常退出
     */
    void onSuccess();

    /**
     * 实名失败
     */
    void onFail(int code, @NotNull String content);

}
