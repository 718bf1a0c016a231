// Stand-in for the ad SDK's init config (com.hihonor.adsdk.base.init.HnAdConfig, HnCustomController).
package com.hihonor.adsdk.base.init

class HnAdConfig private constructor(val appId: String?, val appKey: String?, val wxOpenAppId: String?,
                                     val customController: HnCustomController?) {
    class Builder {
        private var appId: String? = null
        private var appKey: String? = null
        private var wxOpenAppId: String? = null
        private var customController: HnCustomController? = null
        fun setAppId(appId: String?) = apply { this.appId = appId }
        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        fun setSupportMultiProcess(support: Boolean) = this
        fun setWxOpenAppId(wxOpenAppId: String?) = apply { this.wxOpenAppId = wxOpenAppId }
        fun setCustomController(controller: HnCustomController?) = apply { customController = controller }
        fun useTestTools(use: Boolean) = this
        fun build() = HnAdConfig(appId, appKey, wxOpenAppId, customController)
    }
}

/** What the SDK may read from the device; the app overrides each answer. */
abstract class HnCustomController {
    open fun isCanUseLocation() = true
    open fun isCanUsePhoneState() = true
    open fun isCanUseWifiState() = true
    open fun alist() = true
    open fun isCanUseAndroidId() = true
    open fun isCanGetAllPackages() = true
    open fun isCanUseWriteExternal() = true
}
