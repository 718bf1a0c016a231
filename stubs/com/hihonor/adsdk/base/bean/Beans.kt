// Stand-in for the ad SDK's beans (com.hihonor.adsdk.base.bean.*): the fields the tracking code reads.
package com.hihonor.adsdk.base.bean

class DislikeInfo(val text: String)

class RewardBean(val adType: Int = 0, val adRequestId: String = "", val adId: String = "", val dataType: Int = 0,
                 val appPackage: String = "", val channelInfo: String = "", val appVersion: String = "",
                 val templateId: String = "", val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0,
                 val autoOpen: Boolean = false)

class InstallNotifyBean(val adType: Int = 0, val requestId: String = "", val adId: String = "", val pkgType: Int = 0,
                        val promotionPurpose: Int = 0, val dataType: Int = 0, val appPackage: String = "",
                        val appVersion: String = "", val channelInfo: String = "", val templateId: String = "",
                        val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0, val isAutoOpen: Boolean = false)

class BidResult(val biddingType: Int = 0, val winPkg: String = "", val winPrice: Int = 0)

class BaseAdInfo(val adType: Int = 0, val adRequestId: String = "", val adId: String = "", val pkgType: Int = 0,
                 val promotionPurpose: Int = 0, val dataType: Int = 0, val appPackage: String = "",
                 val appVersion: String = "", val channelInfo: String = "", val templateId: String = "",
                 val uninstalleFilter: Int = 0, val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0,
                 val isAutoOpen: Boolean = false)

class EventAdImpl(val adType: Int = 0, val requestId: String = "", val adId: String = "", val pkgType: Int = 0,
                  val promotionPurpose: Int = 0, val dataType: Int = 0, val appPackage: String = "",
                  val appVersion: String = "", val channelInfo: String = "", val templateId: String = "",
                  val unInstallFilter: String = "", val dnComponentStyle: Int = 0, val mediaBidMode: Int = 0,
                  val isAutoOpen: Boolean = false)
