// Stand-in for the ad SDK's event tracker: builds a TrackReport for each ad event with the SDK's own
// ReportBuilder and writes it to the log.
package com.hihonor.adsdk.base.track.report

import android.util.Log
import com.hihonor.adsdk.base.api.BaseAd

object AdTracker {
    @JvmStatic
    fun track(event: String, ad: BaseAd) {
        Log.i("AdTracker", ReportBuilder.fillBaseAd(ReportBuilder.createBuilder(event), ad).toString())
    }
}
