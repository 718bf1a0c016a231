// Stand-in for the ad SDK's report data (com.hihonor.adsdk.base.track.stat.data.ReportData): the fields the tracking code reads.
package com.hihonor.adsdk.base.track.stat.data

class ReportData(val adType: Int = 0, val requestId: String = "", val adId: String = "", val module: String = "",
                 val pkgType: Int = 0, val promotionPurpose: Int = 0, val mediaRequestId: String = "",
                 val extraKey: String = "", val unInstallFilter: String = "", val extraValue: String = "",
                 val appPackage: String = "", val appVersion: String = "", val channelInfo: String = "")
