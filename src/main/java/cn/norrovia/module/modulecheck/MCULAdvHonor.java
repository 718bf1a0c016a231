/*
 * Module-check page for the Honor ad SDK, built on MCULAdvBase. It names ULAdvHonor as the SDK
 * module and maps each Chinese ad-type label to an English type key. It also supplies the callback
 * event, display name and channel name.
 */
package cn.norrovia.module.modulecheck;

import cn.norrovia.module.sdk.ULAdvHonor;

import java.util.HashMap;

public class MCULAdvHonor extends MCULAdvBase {

    @Override
    public String getSdkModuleName() {
        return ULAdvHonor.class.getSimpleName();
    }

    @Override
    public String getCheckModuleName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // The array keeps the label order, which the HashMap would not. Each label has a matching
        // map key, for example 视频 maps to Video.
        String[] advTypeNames = new String[]{"默认", "插屏", "视频", "横幅", "信息流插屏", "信息流banner"};
        HashMap<String, String> advTypeMap = new HashMap<>();
        advTypeMap.put("默认", "default");
        advTypeMap.put("插屏", "Inter");
        advTypeMap.put("视频", "Video");
        advTypeMap.put("横幅", "Banner");
        advTypeMap.put("信息流插屏", "FeedInter");
        advTypeMap.put("信息流banner", "FeedBanner");
        setAdvTypeNames(advTypeNames);
        setAdvTypeMap(advTypeMap);
    }

    @Override
    public void initCustomViews() {
    }

    @Override
    public String getShowAdvCallbackEvent() {
        return "eventShowHonorAdvCallBack";
    }

    @Override
    public String getDisplayName() {
        return "荣耀广告";
    }

    @Override
    public String getChannelName() {
        return "Honor";
    }
}
