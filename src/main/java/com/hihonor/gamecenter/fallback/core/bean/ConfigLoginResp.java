package com.hihonor.gamecenter.fallback.core.bean;

import com.google.gson.JsonArray;

/** Answer of the login config: code and message, and the init's settings in data. */
public class ConfigLoginResp extends BaseRespBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The quit dialog's configs (a list of ExitDataBean) and the game center's download page. */
    public static class Data {
        private JsonArray exitConfigs;
        private String gameCenterDownloadUrl;

        /** The exit configs' JSON, "" when the server sends none. */
        public String getExitConfigs() {
            return exitConfigs == null ? "" : exitConfigs.toString();
        }

        public String getGameCenterDownloadUrl() {
            return gameCenterDownloadUrl;
        }
    }
}
