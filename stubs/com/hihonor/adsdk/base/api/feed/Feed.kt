// Stand-in for the ad SDK's picture-text feed ad (com.hihonor.adsdk.base.api.feed.*): a green card.
package com.hihonor.adsdk.base.api.feed

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd

interface PictureTextAdLoadListener {
    fun onAdLoaded(ads: List<PictureTextExpressAd>?)
    fun onFailed(code: String, msg: String)
}

class PictureTextExpressAd(slot: AdSlot) : BaseExpressAd(slot, 4, 0xFF43A047.toInt(), 300, 100, true)
