/*
 * Passes each onAction code and each onCancel call unchanged to the wrapped ActionListener.
 * DialogProxy uses it to wrap the force-update listener.
 */
package app.dialog.proxy;

import com.hihonor.gamecenter.fallback.core.dialog.listener.ActionListener;

public final class Forwarder implements ActionListener {
    final ActionListener listener;

    Forwarder(ActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public void onAction(int code) {
        this.listener.onAction(code);
    }

    @Override
    public void onCancel() {
        this.listener.onCancel();
    }
}
