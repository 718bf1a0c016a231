/*
 * Real-name answer: the code and message from BaseRespBean, plus the user's record in data.
 */
package com.hihonor.gamecenter.fallback.core.bean;

public class GetRealNameBeans extends BaseRespBean {
    private GetRelInfo data;

    public GetRelInfo getData() {
        return data;
    }

    /** The user's real-name record. */
    public static class GetRelInfo {
        /**
         * Boxed Booleans are null when the server leaves a field out, so callers must check them
         * before unboxing.
         */
        private Boolean hasRealName;
        private Boolean adult;
        private RealNameActivityBean realActivityRet;

        public RealNameActivityBean getRealActivityRet() {
            return realActivityRet;
        }

        public Boolean getHasRealName() {
            return hasRealName;
        }

        public Boolean isAdult() {
            return adult;
        }
    }

    /** The real-name activity's prize: 1 granted, 2 failed; tips to show. */
    public static class RealNameActivityBean {
        /**
         * 0 when the server omits it, which matches neither 1 nor 2.
         */
        private int grantPrizeResult;
        private String tips;

        public int getGrantPrizeResult() {
            return grantPrizeResult;
        }

        public String getTips() {
            return tips;
        }
    }
}
