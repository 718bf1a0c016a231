package com.hihonor.gamecenter.fallback.core.dialog.business

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable stretch of text that hands the click to a listener; its colour comes from its own span. */
class ClickableListenerSpan(private val listener: View.OnClickListener) : ClickableSpan() {
    override fun onClick(widget: View) = listener.onClick(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
