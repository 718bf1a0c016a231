// Stand-in for the ad SDK's tracking record (com.hihonor.adsdk.base.track.stat.data.model.TrackReport):
// the fields set, under the report field names of ReportKeys.
package com.hihonor.adsdk.base.track.stat.data.model

import com.hihonor.adsdk.base.track.event.ReportKeys

class TrackReport private constructor(val fields: Map<String, Any?>) {
    override fun toString() = fields.toString()

    class Builder {
        private val fields = LinkedHashMap<String, Any?>()
        private var extraKey: String? = null
        private fun put(key: String, value: Any?) = apply { fields[key] = value }
        fun setEventName(value: String?) = put(ReportKeys.trackEvent, value)
        fun setModule(value: String?) = put("module", value)
        fun setRequestId(value: String?) = put(ReportKeys.requestId, value)
        fun setMediaRequestId(value: String?) = put(ReportKeys.mediaRequestId, value)
        fun setAdType(value: Int) = put(ReportKeys.adType, value)
        fun setDataType(value: Int) = put(ReportKeys.dataType, value)
        fun setAdId(value: String?) = put(ReportKeys.adId, value)
        fun setPkgType(value: Int) = put(ReportKeys.pkgType, value)
        fun setPromotionPurpose(value: Int) = put(ReportKeys.promotionPurpose, value)
        fun setAppPackage(value: String?) = put(ReportKeys.appPackage, value)
        fun setAppVersion(value: String?) = put(ReportKeys.appVersion, value)
        fun setChannelInfo(value: String?) = put(ReportKeys.channelInfo, value)
        fun setTemplateId(value: String?) = put(ReportKeys.templateId, value)
        fun setDnComponentStyle(value: Int) = put(ReportKeys.dnComponentStyle, value)
        fun setMediaBidMode(value: Int) = put(ReportKeys.mediaBidMode, value)
        fun setAutoOpen(value: Boolean) = put(ReportKeys.autoOpen, value)
        fun setUnInstallFilter(value: String?) = put(ReportKeys.uninstalleFilter, value)
        fun setExtraKey(value: String?) = apply { extraKey = value }
        fun setExtraValue(value: String?) = put(extraKey ?: ReportKeys.extraJson, value)
        fun build() = TrackReport(LinkedHashMap(fields))
    }
}
