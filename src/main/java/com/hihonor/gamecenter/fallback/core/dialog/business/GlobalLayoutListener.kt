/*
 * After the dialog title's first layout, passes its line count to the dialog and, for a wrapped
 * title on a landscape phone, its height as well.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.view.ViewTreeObserver
import android.widget.TextView
import game.sdk.util.DeviceUtils

class GlobalLayoutListener(private val titleView: TextView, private val dialog: CnPrivacyUpdateDialog) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, so later layouts of the title never run it again.
        titleView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        dialog.mTitleLineCount = titleView.lineCount
        if (dialog.mTitleLineCount >= 2 && dialog.configuration.orientation == 2 && !DeviceUtils.isPad()) {
            dialog.setScrollViewMaxHeight(titleView.measuredHeight.toFloat())
        }
    }
}
