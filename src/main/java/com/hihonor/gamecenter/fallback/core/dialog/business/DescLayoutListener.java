/*
 * Reports a laid-out text view's line count to the permission dialog and, for multi-line text in
 * landscape on a non-fold screen, its measured height for resizing the scroll area.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import game.sdk.util.DeviceUtils;

public final class DescLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PermissionDescDialog dialog;
    final TextView textView;

    DescLayoutListener(TextView textView, PermissionDescDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so the measurement runs once; otherwise every later layout pass,
        // including ones the resize causes, would call it again.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int line = this.textView.getLineCount();
        PermissionDescDialog.setLineCount(dialog, line);
        if (PermissionDescDialog.getLineCount(dialog) >= 2 && PermissionDescDialog.getDialogConfiguration(dialog).orientation == Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.INSTANCE.isFoldScreen()) {
            PermissionDescDialog.applyScrollHeight(dialog, (float) this.textView.getMeasuredHeight());
        }
    }
}
