// Stand-in for the ad SDK's banner ad (com.hihonor.adsdk.base.api.banner.*): a full-width blue box.
package com.hihonor.adsdk.base.api.banner

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd

interface BannerAdLoadListener {
    fun onLoadSuccess(ad: BannerExpressAd)
    fun onFailed(code: String, msg: String)
}

class BannerExpressAd(slot: AdSlot) : BaseExpressAd(slot, 2, 0xFF1E88E5.toInt(), -1, 60, true)
