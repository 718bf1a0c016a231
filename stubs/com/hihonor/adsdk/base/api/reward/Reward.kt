// Stand-in for the ad SDK's rewarded video ad (com.hihonor.adsdk.base.api.reward.*): a red full-screen box
// over the activity; it opens, grants the reward after a 3 s countdown, and closes on its close control.
package com.hihonor.adsdk.base.api.reward

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd

interface RewardAdLoadListener {
    fun onLoadSuccess(ad: RewardExpressAd)
    fun onFailed(code: String, msg: String)
}

class RewardItem

class RewardExpressAd(slot: AdSlot) : BaseExpressAd(slot, 5, 0xFFE53935.toInt(), -1, -1, false) {
    interface RewardAdStatusListener {
        fun onRewardAdOpened()
        fun onRewarded(item: RewardItem)
        fun onRewardAdClosed()
        fun onVideoError(code: Int)
    }

    private var statusListener: RewardAdStatusListener? = null
    private var status: TextView? = null

    /**
     * No video plays in this stub: it shows a box and a countdown, so onVideoError comes only from
     * a missing or finishing activity, unlike the real SDK's video ad.
     */
    fun show(activity: Activity?, listener: RewardAdStatusListener?) {
        statusListener = listener
        if (activity == null || activity.isFinishing) {
            listener?.onVideoError(2001)
            return
        }
        expressAdView.setBackgroundColor(Color.BLACK)
        activity.addContentView(expressAdView, FrameLayout.LayoutParams(-1, -1))
    }

    override fun onViewCreated(context: Context, box: FrameLayout, close: TextView) {
        status = label(context, "", 16f)
        box.addView(status, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    override fun onShown() {
        statusListener?.onRewardAdOpened()
        super.onShown()
        countdown(3, { status?.text = "${it} 秒后获得奖励" }, {
            status?.text = "已获得奖励"
            track("reward")
            statusListener?.onRewarded(RewardItem())
        })
    }

    override fun close() {
        handler.removeCallbacksAndMessages(null)
        (expressAdView.parent as? ViewGroup)?.removeView(expressAdView)
        statusListener?.onRewardAdClosed()
        super.close()
    }
}
