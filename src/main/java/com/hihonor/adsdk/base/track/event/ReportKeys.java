/*
 * Collects the string keys for fields of tracking reports, with two nested groups for player and
 * bidding fields, all as compile-time String constants. Most values are lower-case snake_case, but
 * some are upper-case or camelCase, and a constant's name does not always match its value. Code
 * that writes or reads a report must therefore use the exact string held here. Interface fields
 * are implicitly public static final, so callers refer to them as ReportKeys.x or
 * ReportKeys.PlayerReportKeys.x.
 */
package com.hihonor.adsdk.base.track.event;

/**
 * An interface that holds only constants cannot be instantiated directly, and implementing it
 * would only bring the names into scope.
 */
public interface ReportKeys {
    /**
     * The single-letter keys t, p and s hold exactly those letters, and none of the longer keys
     * here reuses these strings.
     */
    String tKey = "t";
    String loadAction = "load_action";
    String pKey = "p";
    String rewardEvent = "reward_event";
    String sKey = "s";
    String playAction = "play_action";
    String idKey = "id";
    String currentSecond = "current_second";
    String timeChain = "time_chain";
    String currentPercent = "current_percent";
    String costTime = "cost_time";
    String scenes = "scenes";
    String loadUrl = "load_url";
    String resumeTime = "resume_time";
    String developersExtraJson = "developers_extra_json";
    String adPlayerType = "ad_player_type";
    String playerSource = "player_source";
    String wechatVersion = "wechat_version";
    String errorType = "error_type";
    String wechatSdkVersion = "wechat_sdk_version";
    String prepareTime = "prepare_time";
    String rewardAction = "reward_action";
    String totalStartTime = "total_start_time";
    String landingPageType = "landing_page_type";
    String startToReleaseTime = "start_to_release_time";
    String newLandingPageType = "new_landing_page_type";
    String bufferPosition = "buffer_position";
    String promotionPurpose = "promotion_purpose";
    String bufferPercent = "buffer_percent";
    String pkgType = "pkg_type";
    String brandType = "brand_type";
    String address = "address";
    String sameShow = "same_show";
    String geo = "geo";
    String sortType = "sort_type";
    String provider = "provider";
    String sortResult = "sort_result";
    /**
     * Unlike its neighbours, this value is camelCase (dataType rather than data_type), so it must
     * be written exactly as stored here.
     */
    String dataType = "dataType";
    String adCount = "ad_count";
    String keyTerms = "key_terms";
    String code = "code";
    String index = "index";
    String thirdAppId = "third_app_id";
    String result = "result";
    String quickAddResultCode = "quick_add_result_code";
    String sort = "sort";
    String cpPkgName = "cp_pkg_name";
    String dataCount = "data_count";
    String channelInfo = "channel_info";
    String eventTime = "event_time";
    String extraJson = "extra_json";
    String count = "count";
    String packageName = "package_name";
    /**
     * The AD_OUT_TIME_ values are upper-case and sit among unrelated keys, so a lower-case
     * spelling would not match them.
     */
    String adOutTimeCloud = "AD_OUT_TIME_CLOUD";
    String stage = "stage";
    String packageVersionCode = "package_version_code";
    String adOutTimeMedia = "AD_OUT_TIME_MEDIA";
    String renderType = "render_type";
    String packageVersionName = "package_version_name";
    String adOutTimeDecision = "AD_OUT_TIME_DECISION";
    String setTime = "set_time";
    String exceptionMessage = "exception_message";
    String adOutTimeConsumeCloud = "AD_OUT_TIME_CONSUME_CLOUD";
    String showTime = "show_time";
    String exceptionClassName = "exception_class_name";
    String adOutTimeConsumeClient = "AD_OUT_TIME_CONSUME_CLIENT";
    String closedAction = "closed_action";
    String model = "model";
    String adOutTimeReqTime = "AD_OUT_TIME_REQ_TIME";
    String templateId = "template_id";
    String screenWidth = "screen_width";
    String adOutTimeResTime = "AD_OUT_TIME_RES_TIME";
    String dnComponentStyle = "dn_component_style";
    String screenHeight = "screen_height";
    String adOutTimeOutCurrentTime = "AD_OUT_TIME_OUT_CURRENT_TIME";
    String dpMethod = "dp_method";
    /**
     * oneValue holds the string 1 rather than a field name, so it fits as a field value, not as a
     * key.
     */
    String oneValue = "1";
    String mediaAdType = "media_ad_type";
    String adType = "ad_type";
    String loadType = "load_type";
    String adunitId = "adunit_id";
    String switchShake = "switch_shake";
    String requestId = "request_id";
    String clickType = "click_type";
    String clickSubType = "click_sub_type";
    String mediaRequestId = "media_request_id";
    String button = "button";
    String adId = "ad_id";
    String itemPos = "item_pos";
    String appPackage = "app_package";
    String appVersion = "app_version";
    /**
     * sdkChannelInfo holds the same string as channelInfo, so the two names are interchangeable. A
     * report map cannot tell which of the two was used to write a value.
     */
    String sdkChannelInfo = "channel_info";
    String thirdPlatformId = "third_platform_id";
    String timeOutMessage = "time_out_message";
    String errorCode = "error_code";
    String errorMsg = "error_msg";
    String mediaId = "media_id";
    String gaid = "gaid";
    String oaid = "oaid";
    String countryCode = "country_code";
    String sdkVersionCode = "sdk_version_code";
    String sdkVersionName = "sdk_version_name";
    String osVersion = "os_version";
    String adFilteringList = "AD_FILTERING_LIST";
    String rewardSource = "reward_source";
    String networkType = "network_type";
    /**
     * The t-numbered keys run from t1 to t12 and then jump to t15, and none of them shares its
     * string with another key.
     */
    String t1Key = "t1";
    String uninstalleFilter = "uninstalle_filter";
    String language = "language";
    String t2Key = "t2";
    String installType = "install_type";
    String magicuiVersion = "magicui_version";
    String t3Key = "t3";
    String adOutMaxSensor = "ad_out_max_sensor";
    String romVersion = "rom_version";
    String t4Key = "t4";
    String sdkChannel = "sdk_channel";
    String type = "type";
    String t5Key = "t5";
    String mainPage = "main_page";
    String trackUrl = "trackurl";
    String t6Key = "t6";
    String jumpTimes = "jump_times";
    String msg = "msg";
    String t7Key = "t7";
    String clickTimes = "click_times";
    String installList = "install_list";
    String t8Key = "t8";
    String detailType = "detail_type";
    String city = "city";
    String t9Key = "t9";
    String trackEvent = "track_event";
    String isRecommend = "is_recommend";
    String t10Key = "t10";
    String trackRecordId = "track_record_id";
    String sdkType = "sdk_type";
    String t11Key = "t11";
    String startType = "start_type";
    /**
     * cpPackageName and cpPkgName are separate keys, because cp_package_name and cp_pkg_name are
     * different strings.
     */
    String cpPackageName = "cp_package_name";
    String t12Key = "t12";
    String urlType = "url_type";
    String phoneMemorySize = "phone_memory_size";
    String t15Key = "t15";
    String mediaBidMode = "media_bid_mode";
    String exTime = "ex_time";
    String locationPermission = "location_permission";
    String autoOpen = "auto_open";
    String type1 = "type_1";
    String installListPermission = "install_list_permission";
    String sdkVisitSrc = "sdk_visit_src";
    String type2 = "type_2";
    String hwOaidLimit = "hw_oaid_limit";
    String visitSource = "visit_source";
    String eventId = "event_id";
    String hnOaidLimit = "hn_oaid_limit";
    String callType = "call_type";

    /**
     * Player keys are camelCase, so currentSecondName yields currentSecond while the top-level
     * currentSecond yields current_second. Pick the set that matches the format being written.
     */
    interface PlayerReportKeys {
        String currentSecondName = "currentSecond";
        String currentPercentName = "currentPercent";
        String dpTypeName = "dpType";
        String sceneName = "scene";
        String resumeTimeName = "resumeTime";
        String dpMethodName = "dpMethod";
        String installTypeName = "installType";
        String clickSubTypeName = "clickSubType";
    }

    /**
     * Bidding keys are plain snake_case field names, and as a member of an interface this group is
     * implicitly public and static.
     */
    interface BiddingReportKeys {
        String biddingType = "bidding_type";
        String winPrice = "win_price";
        String highestLossPrice = "highest_loss_price";
        String reason = "reason";
        String src = "src";
        String winPkg = "win_pkg";
    }
}
