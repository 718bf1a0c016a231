/*
 * Handles the two choices of the privacy-confirm dialog opened by registerListener. Continuing
 * reopens the real-name submit dialog with the same ResultListener. Quitting clears the session's
 * ID number and real name, saves "1" to session storage and fails the listener with
 * REAL_NAME_INIT_CANCEL.
 */
package app.realname;

import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;

/**
 * 实名弹窗的选择回调
 */
public final class DialogDismissListener implements ConfirmListener {
    final RealNameManager manager;
    final ResultListener listener;

    DialogDismissListener(RealNameManager manager, ResultListener resultListener) {
        this.manager = manager;
        this.listener = resultListener;
    }

    @Override
    public void onContinueLogin() {
        this.manager.registerListener(this.listener);
    }

    @Override
    public void onQuitGame() {
        this.manager.getSession().setIdNumber("");
        this.manager.getSession().setRealName("");
        this.manager.getSession().getStorage().saveString("1");
        this.listener.onFail(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName is cancel");
    }
}
