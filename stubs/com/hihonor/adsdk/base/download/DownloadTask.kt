// Stand-in for the ad SDK's download task (com.hihonor.adsdk.base.download.DownloadTask): the fields the tracking code reads.
package com.hihonor.adsdk.base.download

class DownloadTask(val adType: Int = 0, val requestId: String = "", val adId: String = "", val pkgType: Int = 0,
                   val dataType: Int = 0, val appPackage: String = "", val appVersion: String = "",
                   val channelInfo: String = "", val templateId: String = "", val unInstallFilter: String = "",
                   val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0, val isAutoOpen: Boolean = false)
