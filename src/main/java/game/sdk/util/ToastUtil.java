package game.sdk.util;

import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

import app.download.MultipleExecutor;
import app.task.ContextHolder;

/**
 * Toast
 */
public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    private static final void makeToast(String text) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(ContextHolder.getInstance().getContext(), text, 0).show();
    }

    public final void showToastById(int i) {
        String string = ContextHolder.getInstance().getContext().getResources().getString(i);
        if (string != null) {
            INSTANCE.showToast(string);
        }
    }

    public final void showToast(@NotNull String text) {
        // The toast is created and shown on the main thread, not directly on the calling thread.
        MultipleExecutor.runOnMainThread(() -> makeToast(text));
    }
}
