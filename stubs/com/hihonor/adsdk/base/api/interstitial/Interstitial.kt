// Stand-in for the ad SDK's interstitial ad (com.hihonor.adsdk.base.api.interstitial.*): an orange box
// centred on a dimmed layer over the activity; closing removes the layer.
package com.hihonor.adsdk.base.api.interstitial

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialExpressAd)
    fun onFailed(code: String, msg: String)
}

class InterstitialExpressAd(slot: AdSlot) : BaseExpressAd(slot, 3, 0xFFFB8C00.toInt(), 300, 250, false) {
    private var layer: FrameLayout? = null

    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            adListener?.onAdImpressionFailed(2001, "activity is unavailable")
            return
        }
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(0x99000000.toInt())
        layer.isClickable = true
        layer.addView(expressAdView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        this.layer = layer
        activity.addContentView(layer, FrameLayout.LayoutParams(-1, -1))
    }

    override fun close() {
        (layer?.parent as? ViewGroup)?.removeView(layer)
        layer?.removeAllViews()
        layer = null
        super.close()
    }
}
