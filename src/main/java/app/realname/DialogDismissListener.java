package app.realname;

import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogChoiceListener;

/**
 * 实名弹窗的选择回调
 */
public final class DialogDismissListener implements DialogChoiceListener {
    final RealNameManager manager;
    final ResultListener listener;

    DialogDismissListener(RealNameManager manager, ResultListener resultListener) {
        this.manager = manager;
        this.listener = resultListener;
    }

    @Override
    public void onRetry() {
        this.manager.registerListener(this.listener);
    }

    @Override
    public void onQuit() {
        this.manager.getSession().setIdNumber("");
        this.manager.getSession().setRealName("");
        this.manager.getSession().getStorage().saveString("1");
    }
}
