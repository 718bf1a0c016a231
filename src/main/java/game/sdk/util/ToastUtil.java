package game.sdk.util;

import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

import game.sdk.AppContextHolder;

/**
 * Toast
 */
public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    private static final void makeToast(String text) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), text, 0).show();
    }

    public final void showToastById(int i) {
        String string = AppContextHolder.INSTANCE.getAppContext().getResources().getString(i);
        if (string != null) {
            INSTANCE.showToast(string);
        }
    }

    public final void showToast(@NotNull String text) {
        // The toast is created and shown inside the task handed to TaskExecutor.post, not directly
        // on the calling thread.
        TaskExecutor.post(() -> makeToast(text));
    }
}
