package com.hihonor.gamecenter.fallback.core.bean;

/** The pay-finish hint (its members come with the pay issue). */
public class QuickPayVipHintResp {
    /** One activity offered after paying. */
    public static class ActivityInfo {
        private String couponId;
        private String taskCode;
        private String imageUrl;

        public String getCouponId() {
            return couponId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        /** The banner picture of the activity. */
        public String getImageUrl() {
            return imageUrl;
        }
    }
}
