// Stand-in for the ad SDK's splash ad (com.hihonor.adsdk.base.api.splash.*): a purple full-size box with
// the app's logo and name below, counting down from 1 s; the skip control or the end of the count skips.
package com.hihonor.adsdk.base.api.splash

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd

interface SplashAdLoadListener {
    fun onLoadSuccess(ad: SplashExpressAd)
    fun onFailed(code: String, msg: String)
}

class SplashExpressAd(slot: AdSlot) : BaseExpressAd(slot, 1, 0xFF8E24AA.toInt(), -1, -1, false) {
    var logoResId = 0
    var mediaNameResId = 0
    private var skipView: TextView? = null
    private var remaining = 1
    private var skipped = false

    override fun onViewCreated(context: Context, box: FrameLayout, close: TextView) {
        skipView = close
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER
        bar.setBackgroundColor(Color.WHITE)
        val size = (48 * context.resources.displayMetrics.density).toInt()
        if (logoResId != 0) bar.addView(ImageView(context).apply { setImageResource(logoResId) }, size, size)
        if (mediaNameResId != 0) bar.addView(label(context, context.getString(mediaNameResId), 18f).apply { setTextColor(Color.BLACK) })
        box.addView(bar, FrameLayout.LayoutParams(-1, size * 2, Gravity.BOTTOM))
    }

    override fun onShown() {
        super.onShown()
        countdown(remaining, { remaining = it; skipView?.text = "跳过 $it" }, { close() })
    }

    override fun close() {
        if (skipped) return
        skipped = true
        handler.removeCallbacksAndMessages(null)
        track("skip")
        adListener?.onAdSkip(remaining)
        super.close()
    }
}
