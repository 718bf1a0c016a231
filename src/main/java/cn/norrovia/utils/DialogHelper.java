/*
 * Shows non-cancelable AlertDialogs from any thread by building them on the activity's UI thread.
 * showAlert and showConfirm both go through show. show maps the right-hand button to the dialog's
 * positive button and the optional left one to its negative button, and passes each click on as
 * the clicked Button view.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Modal dialogs of the modules, shown on the UI thread; they can be closed only by a button.
 */
public class DialogHelper {
    /**
     * One shared instance; it holds no state of its own.
     */
    private static final DialogHelper instance = new DialogHelper();

    public interface OnClickCallback {
        void onClick(View v);
    }

    public static DialogHelper getInstance() {
        return instance;
    }

    public void showAlert(Activity activity, String message, String button, OnClickCallback callback) {
        show(activity, message, null, button, null, callback);
    }

    /** button1 stands left (callback1), button2 right (callback2). */
    public void showConfirm(Activity activity, String message, String button1, String button2, OnClickCallback callback1, OnClickCallback callback2) {
        show(activity, message, button1, button2, callback1, callback2);
    }

    private void show(final Activity activity, final String message, final String left, final String right, final OnClickCallback leftCallback, final OnClickCallback rightCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(right, listener(rightCallback));
                // A null left label, as showAlert passes, leaves a single button.
                if (left != null) {
                    builder.setNegativeButton(left, listener(leftCallback));
                }
                builder.show();
            }
        });
    }

    private DialogInterface.OnClickListener listener(final OnClickCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null callback the button still closes the dialog, since AlertDialog
                // dismisses itself after the button's listener runs.
                if (callback != null) {
                    // which is the dialog's button constant, so getButton returns the button that
                    // was clicked.
                    callback.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
