/*
 * Holds the game's init settings in public mutable fields, which the Builder fills through chained
 * setters. GCJointSdk.init copies appId and cpId into the IAP SDK and passes the whole object to
 * the config provider or the cloud channel.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.fallback.init.AntiAddictionCallback;

/**
 * The game's parameters for SDK init.
 */
public class AppParams {
    public boolean enableLog;
    public String appId;
    public String cpId;
    public String sanBoxToken;
    public boolean isNeedProfile;
    public AntiAddictionCallback antiAddictionCallback;

    public static class Builder {
        /**
         * build returns this one object, not a copy, so setter calls after build change params
         * already handed out.
         */
        private final AppParams params = new AppParams();

        public Builder setAppId(String appId) {
            params.appId = appId;
            return this;
        }

        public Builder setCpId(String cpId) {
            params.cpId = cpId;
            return this;
        }

        public Builder setNeedProfile(boolean needProfile) {
            params.isNeedProfile = needProfile;
            return this;
        }

        public Builder setSanBoxToken(String sanBoxToken) {
            params.sanBoxToken = sanBoxToken;
            return this;
        }

        public Builder setAntiAddictionCallback(AntiAddictionCallback callback) {
            params.antiAddictionCallback = callback;
            return this;
        }

        public AppParams build() {
            return params;
        }
    }
}
