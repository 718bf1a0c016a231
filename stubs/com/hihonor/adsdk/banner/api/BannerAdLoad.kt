// Stand-in for the ad SDK's banner loader (com.hihonor.adsdk.banner.api.BannerAdLoad): answers through HnAds after a short delay.
package com.hihonor.adsdk.banner.api

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.banner.*

class BannerAdLoad private constructor(private val slot: AdSlot?, private val listener: BannerAdLoadListener?) {
    fun loadAd() = HnAds.get().load(slot, { listener?.onLoadSuccess(BannerExpressAd(it)) }, { code, msg -> listener?.onFailed(code, msg) })

    class Builder {
        private var slot: AdSlot? = null
        private var listener: BannerAdLoadListener? = null
        fun setAdSlot(slot: AdSlot?) = apply { this.slot = slot }
        fun setBannerAdLoadListener(listener: BannerAdLoadListener?) = apply { this.listener = listener }
        fun build() = BannerAdLoad(slot, listener)
    }
}
