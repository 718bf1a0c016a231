// Stand-in for the ad SDK's ad metadata (com.hihonor.adsdk.base.meta.AdMeta): the fields the tracking code reads.
package com.hihonor.adsdk.base.meta

class AdMeta(val adType: Int = 0, val requestId: String = "", val adId: String = "", val pkgType: Int = 0,
             val promotionPurpose: Int = 0, val dataType: Int = 0, val appPackage: String = "",
             val appVersion: String = "", val templateId: String = "", val unInstallFilter: String = "",
             val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0, val autoOpen: Boolean = false)
