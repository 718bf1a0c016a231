/*
 * Shows a short toast with the given text, posting it to the main thread through MultipleExecutor
 * and using the context kept by ContextHolder.
 */
package app.util;

import android.widget.Toast;

import app.task.ContextHolder;
import app.download.MultipleExecutor;

import org.jetbrains.annotations.NotNull;

public final class ToastUtil{

    public static final ToastUtil instance = new ToastUtil();

    private ToastUtil() {
    }

    public final void show2(@NotNull String text) {
        String text0 = text;
        MultipleExecutor.runOnMainThread(() -> showToast(text0));
    }

    private static final void showToast(String text) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(ContextHolder.getInstance().getContext(), text, 0).show();
    }

}
