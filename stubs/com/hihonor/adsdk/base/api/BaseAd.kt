// Stand-in for the ad SDK's ad model (com.hihonor.adsdk.base.api.BaseAd) and the express ad all its ad
// kinds share: a plain coloured box with the word "Ad", a close control and (banner, feed) a
// "not interested" control. Attach fires the impression, a tap the click, the close control the close;
// each is tracked through AdTracker.
package com.hihonor.adsdk.base.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.bean.DislikeInfo
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.adsdk.base.callback.DislikeItemClickListener
import com.hihonor.adsdk.base.track.report.AdTracker
import java.util.UUID

interface BaseAd {
    val adType: Int
    val requestId: String
    val adId: String
    val pkgType: Int
    val promotionPurpose: Int
    val dataType: Int
    val appPackage: String
    val appVersion: String
    val channelInfo: String
    val templateId: String
    val unInstallFilter: String
    val dnComponentStyle: Int
    val mediaBidMode: Int
    val isAutoOpen: Boolean
}

open class BaseExpressAd(slot: AdSlot, override val adType: Int, private val colour: Int,
                         private val widthDp: Int, private val heightDp: Int, private val dislike: Boolean) : BaseAd {
    override val requestId = UUID.randomUUID().toString()
    override val adId = "${slot.slotId}-${requestId.substring(0, 8)}"
    /**
     * Fixed at zero or empty for every ad in this stub, where the real SDK takes such ad details
     * from the ad its server sent.
     */
    override val pkgType = 0
    override val promotionPurpose = 0
    override val dataType = 0
    override val appPackage: String get() = HnAds.get().context?.packageName ?: ""
    override val appVersion = ""
    override val channelInfo = ""
    override val templateId = ""
    override val unInstallFilter = ""
    override val dnComponentStyle = 0
    override val mediaBidMode = 0
    override val isAutoOpen = false

    var adListener: AdListener? = null
    var dislikeClickListener: DislikeItemClickListener? = null
    protected val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var shown = false

    /** The same view on every call, built on the app context. */
    val expressAdView: View
        get() = view ?: createView(HnAds.get().context!!).also { view = it }

    /**
     * Draws a fixed coloured box with text labels and a close control in this stub, where the real
     * SDK renders the creative of the ad its server sent.
     */
    private fun createView(context: Context): View {
        val density = context.resources.displayMetrics.density
        fun px(dp: Int) = if (dp < 0) dp else (dp * density).toInt()
        val frame = FrameLayout(context)
        frame.setPadding(px(4), px(4), px(4), px(4))
        frame.layoutParams = FrameLayout.LayoutParams(if (widthDp < 0) widthDp else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (heightDp < 0) heightDp else ViewGroup.LayoutParams.WRAP_CONTENT)
        val box = FrameLayout(context)
        box.setBackgroundColor(colour)
        box.setOnClickListener { track("click"); adListener?.onAdClicked() }
        frame.addView(box, FrameLayout.LayoutParams(px(widthDp), px(heightDp)))
        box.addView(label(context, "Ad", 28f), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        val close = label(context, "×", 20f)
        close.setOnClickListener { close() }
        box.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        if (dislike) {
            val dislikeView = label(context, "不感兴趣", 12f)
            dislikeView.setOnClickListener {
                track("dislike")
                dislikeClickListener?.onFeedItemClick(0, DislikeInfo("不感兴趣"), it)
            }
            box.addView(dislikeView, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.START))
        }
        onViewCreated(context, box, close)
        frame.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!shown) {
                    shown = true
                    onShown()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        return frame
    }

    protected fun label(context: Context, text: String, size: Float) = TextView(context).apply {
        this.text = text
        textSize = size
        setTextColor(Color.WHITE)
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    /** Counts [seconds] down once a second: [tick] with what is left, then [end]. */
    protected fun countdown(seconds: Int, tick: (Int) -> Unit, end: () -> Unit) {
        tick(seconds)
        if (seconds == 0) end() else handler.postDelayed({ countdown(seconds - 1, tick, end) }, 1000)
    }

    protected fun track(event: String) = AdTracker.track(event, this)

    protected open fun onViewCreated(context: Context, box: FrameLayout, close: TextView) {}

    protected open fun onShown() {
        track("impression")
        adListener?.onAdImpression()
    }

    protected open fun close() {
        track("close")
        adListener?.onAdClosed()
    }
}
