package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * Where a jump to a store goes: the resource ("jump_resource_app_market" the app market's detail
 * page, "jump_resource_open_browser" a web page), the package shown and the link to open.
 */
public final class JumpMarketDetailBean {
    private final String resource;
    private final String packageName;
    private final boolean openBrowser;
    private final String url;

    public JumpMarketDetailBean(String resource, String packageName, boolean openBrowser, String url) {
        this.resource = resource;
        this.packageName = packageName;
        this.openBrowser = openBrowser;
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getOpenBrowser() {
        return openBrowser;
    }

    public String getUrl() {
        return url;
    }
}
