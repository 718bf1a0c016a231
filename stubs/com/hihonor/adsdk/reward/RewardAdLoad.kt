// Stand-in for the ad SDK's rewarded video loader (com.hihonor.adsdk.reward.RewardAdLoad): answers through HnAds after a short delay.
package com.hihonor.adsdk.reward

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.reward.*

class RewardAdLoad private constructor(private val slot: AdSlot?, private val listener: RewardAdLoadListener?) {
    // Makes the ad locally after a delay; the real loader asks the ad server.
    fun loadAd() = HnAds.get().load(slot, { listener?.onLoadSuccess(RewardExpressAd(it)) }, { code, msg -> listener?.onFailed(code, msg) })

    class Builder {
        private var slot: AdSlot? = null
        private var listener: RewardAdLoadListener? = null
        fun setAdSlot(slot: AdSlot?) = apply { this.slot = slot }
        fun setRewardAdLoadListener(listener: RewardAdLoadListener?) = apply { this.listener = listener }
        fun build() = RewardAdLoad(slot, listener)
    }
}
