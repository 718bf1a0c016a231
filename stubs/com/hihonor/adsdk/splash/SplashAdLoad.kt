// Stand-in for the ad SDK's splash loader (com.hihonor.adsdk.splash.SplashAdLoad): answers through HnAds after a short delay.
package com.hihonor.adsdk.splash

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.splash.*

class SplashAdLoad private constructor(private val slot: AdSlot?, private val listener: SplashAdLoadListener?) {
    // Makes the ad locally after a delay; the real loader asks the ad server.
    fun loadAd() = HnAds.get().load(slot, { listener?.onLoadSuccess(SplashExpressAd(it)) }, { code, msg -> listener?.onFailed(code, msg) })

    class Builder {
        private var slot: AdSlot? = null
        private var listener: SplashAdLoadListener? = null
        fun setAdSlot(slot: AdSlot?) = apply { this.slot = slot }
        fun setSplashAdLoadListener(listener: SplashAdLoadListener?) = apply { this.listener = listener }
        fun build() = SplashAdLoad(slot, listener)
    }
}
