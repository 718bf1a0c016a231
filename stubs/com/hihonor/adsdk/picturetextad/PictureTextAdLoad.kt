// Stand-in for the ad SDK's picture-text feed loader (com.hihonor.adsdk.picturetextad.PictureTextAdLoad): answers through HnAds after a short delay.
package com.hihonor.adsdk.picturetextad

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.feed.*

class PictureTextAdLoad private constructor(private val slot: AdSlot?, private val listener: PictureTextAdLoadListener?) {
    // Gives adCount local cards after a delay; the real loader asks the ad server.
    fun loadAd() = HnAds.get().load(slot, { slot -> listener?.onAdLoaded(List(slot.adCount) { PictureTextExpressAd(slot) }) }, { code, msg -> listener?.onFailed(code, msg) })

    class Builder {
        private var slot: AdSlot? = null
        private var listener: PictureTextAdLoadListener? = null
        fun setAdSlot(slot: AdSlot?) = apply { this.slot = slot }
        fun setPictureTextAdLoadListener(listener: PictureTextAdLoadListener?) = apply { this.listener = listener }
        fun build() = PictureTextAdLoad(slot, listener)
    }
}
