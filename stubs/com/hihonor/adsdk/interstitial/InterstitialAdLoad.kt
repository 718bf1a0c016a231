// Stand-in for the ad SDK's interstitial loader (com.hihonor.adsdk.interstitial.InterstitialAdLoad): answers through HnAds after a short delay.
package com.hihonor.adsdk.interstitial

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.interstitial.*

class InterstitialAdLoad private constructor(private val slot: AdSlot?, private val listener: InterstitialAdLoadListener?) {
    // Makes the ad locally after a delay; the real loader asks the ad server.
    fun loadAd() = HnAds.get().load(slot, { listener?.onAdLoaded(InterstitialExpressAd(it)) }, { code, msg -> listener?.onFailed(code, msg) })

    class Builder {
        private var slot: AdSlot? = null
        private var listener: InterstitialAdLoadListener? = null
        fun setAdSlot(slot: AdSlot?) = apply { this.slot = slot }
        fun setInterstitialAdLoadListener(listener: InterstitialAdLoadListener?) = apply { this.listener = listener }
        fun build() = InterstitialAdLoad(slot, listener)
    }
}
