// Stand-in for the ad SDK's entry point (com.hihonor.adsdk.base.HnAds) and its AdSlot: keeps the app
// context and config, and answers each load on the main thread after a short delay.
package com.hihonor.adsdk.base

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hihonor.adsdk.base.init.HnAdConfig

class HnAds private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    var context: Context? = null
        private set
    private var config: HnAdConfig? = null

    fun init(context: Context, config: HnAdConfig) {
        this.context = context.applicationContext
        this.config = config
    }

    fun initActivityLifecycle(application: Application) {
        if (context == null) context = application
    }

    /** After the delay: [success] when the SDK has an app id and the slot an id, else [failure]. */
    fun load(slot: AdSlot?, success: (AdSlot) -> Unit, failure: (String, String) -> Unit) {
        handler.postDelayed({
            when {
                config?.appId.isNullOrEmpty() || context == null -> failure("1001", "sdk not initialised")
                slot == null || slot.slotId.isNullOrEmpty() -> failure("1002", "slot id is empty")
                else -> success(slot)
            }
        }, loadDelayMillis)
    }

    companion object {
        /** How long a load takes; tests lengthen it to let a load run past a timeout. */
        @JvmField
        var loadDelayMillis = 300L
        private val instance = HnAds()

        @JvmStatic
        fun get() = instance
    }
}

class AdSlot private constructor(val slotId: String?, val adCount: Int, val timeOutMillis: Int) {
    class Builder {
        private var slotId: String? = null
        private var adCount = 1
        private var timeOutMillis = 0
        fun setSlotId(slotId: String?) = apply { this.slotId = slotId }
        fun setAdCount(adCount: Int) = apply { this.adCount = adCount }
        fun setTimeOutMillis(timeOutMillis: Int) = apply { this.timeOutMillis = timeOutMillis }
        fun build() = AdSlot(slotId, adCount, timeOutMillis)
    }
}
