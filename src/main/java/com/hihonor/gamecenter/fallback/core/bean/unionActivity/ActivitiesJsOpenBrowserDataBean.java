package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** A link the activity page asks to open in the browser. */
public class ActivitiesJsOpenBrowserDataBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
