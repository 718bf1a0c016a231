package com.hihonor.gamecenter.fallback.core.bean;

/** Content of the login activity config: cover images and the tip shown on cancelling login. */
public class ConfigContent {
    private String imageUrl;
    private String horizonImageURL;
    private String cancelLoginTips;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHorizonImageURL() {
        return horizonImageURL;
    }

    public String getCancelLoginTips() {
        return cancelLoginTips;
    }
}
