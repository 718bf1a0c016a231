/*
 * Turns ad, download, reward, install, bidding and report-data objects into TrackReport records. A
 * caller gets a builder from createBuilder, which sets only the event name, and hands it to a fill
 * method. Each fill method copies the fields its source carries onto the builder and calls build,
 * so the result holds those fields plus anything set before. Every method that takes a source
 * object checks it for null despite the NonNull annotation, and on null it builds with only the
 * fields already set. The methods differ mainly in which fields each source supplies.
 */
package com.hihonor.adsdk.base.track.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BidResult;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.download.DownloadTask;
import com.hihonor.adsdk.base.meta.AdMeta;
import com.hihonor.adsdk.base.track.stat.data.ReportData;
import com.hihonor.adsdk.base.track.stat.data.model.TrackReport;

import java.util.Objects;

/**
 * Package-private with only static methods, so it is reached from classes in the report package
 * and keeps no state between calls.
 */
class ReportBuilder {
    /**
     * Sets only the event name, so the caller must still pass the returned builder to a fill
     * method to get a TrackReport.
     */
    static TrackReport.Builder createBuilder(String event) {
        return new TrackReport.Builder().setEventName(event);
    }

    /**
     * Copies the four identifying fields straight from the arguments and builds. There is no null
     * check, so null strings reach the setters unchanged.
     */
    static TrackReport fillBasic(TrackReport.Builder builder, String module, String requestId,
        int adType, int dataType) {
        return builder.setModule(module).setRequestId(requestId).setAdType(adType)
                .setDataType(dataType).build();
    }

    /**
     * Same as fillBasic, but also sets one extra key and value pair, taken from extaKey and
     * extraValue.
     */
    static TrackReport fillBasicWithExtra(TrackReport.Builder builder, String module,
        String requestId, int adType, int dataType, String extaKey, String extraValue) {
        return builder.setModule(module).setRequestId(requestId).setAdType(adType)
            .setDataType(dataType).setExtraKey(extaKey).setExtraValue(extraValue).build();
    }

    /**
     * For callers that have plain ids but no source object: sets ad type, request id, ad id,
     * package type, promotion purpose and data type, and leaves the app and template fields unset.
     */
    static TrackReport fillSimple(TrackReport.Builder builder, int adType, String requestId,
        String adId, int pkgType, int promotionPurpose, int dataType) {
        return builder.setAdType(adType).setRequestId(requestId).setAdId(adId)
                .setPkgType(pkgType).setPromotionPurpose(promotionPurpose).setDataType(dataType).build();
    }

    /**
     * The null check runs despite NonNull, so a null bean yields a report with just the event name
     * and anything set earlier. The request id comes from getAdRequestId, and package type and
     * promotion purpose are not copied.
     */
    static TrackReport fillReward(TrackReport.Builder builder, @NonNull RewardBean bean) {
        if (Objects.isNull(bean)) {
            return builder.build();
        }
        return builder.setAdType(bean.getAdType()).setRequestId(bean.getAdRequestId())
                .setAdId(bean.getAdId()).setDataType(bean.getDataType())
                .setAppPackage(bean.getAppPackage()).setChannelInfo(bean.getChannelInfo())
                .setAppVersion(bean.getAppVersion()).setTemplateId(bean.getTemplateId())
                .setDnComponentStyle(bean.getDnComponentStyle()).setMediaBidMode(bean.getMediaBidMode())
                .setAutoOpen(bean.getAutoOpen()).build();
    }

    /**
     * Copies the install notification fields, including package type and promotion purpose, but
     * not the uninstall filter.
     */
    static TrackReport fillInstallNotify(TrackReport.Builder builder, @NonNull InstallNotifyBean bean) {
        if (Objects.isNull(bean)) {
            return builder.build();
        }
        return builder.setAdType(bean.getAdType()).setRequestId(bean.getRequestId())
            .setAdId(bean.getAdId()).setPkgType(bean.getPkgType())
            .setPromotionPurpose(bean.getPromotionPurpose()).setDataType(bean.getDataType())
            .setAppPackage(bean.getAppPackage())
            .setAppVersion(bean.getAppVersion())
            .setChannelInfo(bean.getChannelInfo()).setTemplateId(bean.getTemplateId())
            .setDnComponentStyle(bean.getDnComponentStyle())
            .setMediaBidMode(bean.getMediaBidMode())
            .setAutoOpen(bean.isAutoOpen())
            .build();
    }

    /**
     * Takes ad metadata; unlike fillBaseAd it sets no channel info, so reports built this way
     * leave that field unset.
     */
    static TrackReport fillAdEvent(TrackReport.Builder builder, @NonNull AdMeta adMeta) {
        if (Objects.isNull(adMeta)) {
            return builder.build();
        }
        return builder.setAdType(adMeta.getAdType()).setRequestId(adMeta.getRequestId()).
                setAdId(adMeta.getAdId()).setPkgType(adMeta.getPkgType()).
                setPromotionPurpose(adMeta.getPromotionPurpose()).setDataType(adMeta.getDataType())
                .setAppPackage(adMeta.getAppPackage()).setAppVersion(adMeta.getAppVersion())
                .setTemplateId(adMeta.getTemplateId()).setUnInstallFilter(adMeta.getUnInstallFilter())
                .setDnComponentStyle(adMeta.getDnComponentStyle())
                .setMediaBidMode(adMeta.getMediaBidMode())
                .setAutoOpen(adMeta.getAutoOpen())
                .build();
    }

    /**
     * Copies the download task fields, including the uninstall filter, but not the promotion
     * purpose.
     */
    static TrackReport fillDownloadTask(TrackReport.Builder builder, @NonNull DownloadTask downloadTask) {
        if (Objects.isNull(downloadTask)) {
            return builder.build();
        }
        return builder.setAdType(downloadTask.getAdType()).setRequestId(downloadTask.getRequestId()).
                setAdId(downloadTask.getAdId()).setPkgType(downloadTask.getPkgType())
                .setDataType(downloadTask.getDataType()).setAppPackage(downloadTask.getAppPackage())
                .setAppVersion(downloadTask.getAppVersion()).setChannelInfo(downloadTask.getChannelInfo())
                .setTemplateId(downloadTask.getTemplateId()).setUnInstallFilter(downloadTask.getUnInstallFilter())
                .setDnComponentStyle(downloadTask.getDnComponentStyle())
                .setMediaBidMode(downloadTask.getMediaBidMode())
                .setAutoOpen(downloadTask.isAutoOpen())
                .build();
    }

    /**
     * Reuses general fields for bid data: bidding type goes into ad type, the winning package into
     * module and the win price into data type, while the request id comes from the argument. A
     * reader of the report must map them back the same way.
     */
    static TrackReport fillBiddingResult(TrackReport.Builder builder, @NonNull BidResult bidResult, String requestId) {
        if (Objects.isNull(bidResult)) {
            return builder.build();
        }
        return builder.setAdType(bidResult.getBiddingType())
                .setModule(bidResult.getWinPkg()).setRequestId(requestId)
                .setDataType(bidResult.getWinPrice())
                .build();
    }


    /**
     * The only fill method that takes the media request id, and the extra key and value, from its
     * source object. It also sets module, but not data type or template id.
     */
    static TrackReport fillReportData(TrackReport.Builder builder, @NonNull ReportData data) {
        if (Objects.isNull(data)) {
            return builder.build();
        }
        return builder.setAdType(data.getAdType())
                .setRequestId(data.getRequestId())
                .setAdId(data.getAdId())
                .setModule(data.getModule())
                .setPkgType(data.getPkgType())
                .setPromotionPurpose(data.getPromotionPurpose())
                .setMediaRequestId(data.getMediaRequestId())
                .setExtraKey(data.getExtraKey())
                .setUnInstallFilter(data.getUnInstallFilter())
                .setExtraValue(data.getExtraValue())
                .setAppPackage(data.getAppPackage())
                .setAppVersion(data.getAppVersion())
                .setChannelInfo(data.getChannelInfo())
                .build();
    }

    /**
     * Copies the broadest set of fields, the same ones as fillEventImpl, and reads auto open
     * through isAutoOpen.
     */
    static TrackReport fillBaseAd(TrackReport.Builder builder, @NonNull BaseAd ad) {
        if (Objects.isNull(ad)) {
            return builder.build();
        }
        return builder.setAdType(ad.getAdType()).setRequestId(ad.getRequestId())
                .setAdId(ad.getAdId()).setPkgType(ad.getPkgType())
                .setPromotionPurpose(ad.getPromotionPurpose()).setDataType(ad.getDataType())
                .setAppPackage(ad.getAppPackage()).setAppVersion(ad.getAppVersion())
                .setChannelInfo(ad.getChannelInfo()).setTemplateId(ad.getTemplateId())
                .setUnInstallFilter(ad.getUnInstallFilter())
                .setDnComponentStyle(ad.getDnComponentStyle())
                .setMediaBidMode(ad.getMediaBidMode())
                .setAutoOpen(ad.isAutoOpen())
                .build();
    }

    /**
     * The request id is read from getAdRequestId. The uninstall filter goes through
     * String.valueOf, which turns the getter result into text before it reaches the setter; if the
     * getter returns a null object, the setter receives the text null.
     */
    static TrackReport fillBaseAdInfo(TrackReport.Builder builder, @NonNull BaseAdInfo baseAdInfo) {
        if (Objects.isNull(baseAdInfo)) {
            return builder.build();
        }
        return builder.setAdType(baseAdInfo.getAdType()).setRequestId(baseAdInfo.getAdRequestId())
                .setAdId(baseAdInfo.getAdId()).setPkgType(baseAdInfo.getPkgType())
                .setPromotionPurpose(baseAdInfo.getPromotionPurpose()).setDataType(baseAdInfo.getDataType())
                .setAppPackage(baseAdInfo.getAppPackage()).setAppVersion(baseAdInfo.getAppVersion())
                .setChannelInfo(baseAdInfo.getChannelInfo()).setTemplateId(baseAdInfo.getTemplateId())
                .setUnInstallFilter(String.valueOf(baseAdInfo.getUninstalleFilter()))
                .setDnComponentStyle(baseAdInfo.getDnComponentStyle())
                .setMediaBidMode(baseAdInfo.getMediaBidMode())
                .setAutoOpen(baseAdInfo.isAutoOpen())
                .build();
    }

    /**
     * Matches fillBaseAd field for field, reading each value from the event implementation.
     */
    static TrackReport fillEventImpl(TrackReport.Builder builder, @NonNull EventAdImpl impl) {
        if (Objects.isNull(impl)) {
            return builder.build();
        }
        return builder.setAdType(impl.getAdType()).setRequestId(impl.getRequestId())
                .setAdId(impl.getAdId()).setPkgType(impl.getPkgType())
                .setPromotionPurpose(impl.getPromotionPurpose()).setDataType(impl.getDataType())
                .setAppPackage(impl.getAppPackage()).setAppVersion(impl.getAppVersion())
                .setChannelInfo(impl.getChannelInfo()).setTemplateId(impl.getTemplateId())
                .setUnInstallFilter(impl.getUnInstallFilter())
                .setDnComponentStyle(impl.getDnComponentStyle())
                .setMediaBidMode(impl.getMediaBidMode())
                .setAutoOpen(impl.isAutoOpen())
                .build();
    }
}
