package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the app-update query: the newer version of the game, if any. */
public class GetAppsUpdateResp extends BaseRespBean {
    private AppInfoBtoBean data;

    public AppInfoBtoBean getData() {
        return data;
    }
}
