package com.hihonor.gamecenter.fallback.core.bean;

public class GetRealNameBeans extends BaseRespBean {
    private GetRelInfo data;

    public GetRelInfo getData() {
        return data;
    }

    /** The user's real-name record. */
    public static class GetRelInfo {
        private Boolean hasRealName;
        private Boolean adult;

        public Boolean getHasRealName() {
            return hasRealName;
        }

        public Boolean isAdult() {
            return adult;
        }
    }
}
