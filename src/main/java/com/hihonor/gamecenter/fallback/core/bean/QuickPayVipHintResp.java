package com.hihonor.gamecenter.fallback.core.bean;

import java.util.ArrayList;

/** The pay-finish hint: the VIP grade change the order brought and the activities offered after it. */
public class QuickPayVipHintResp extends BaseRespBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UpGradeInfo upgradeInfo;
        private ArrayList<ActivityInfo> activities;

        public UpGradeInfo getUpgradeInfo() {
            return upgradeInfo;
        }

        public ArrayList<ActivityInfo> getActivities() {
            return activities;
        }
    }

    /** upgraded is 1 when the order raised the grade; growVal is the growth the order gave. */
    public static class UpGradeInfo {
        private int upgraded;
        private int currentGrade;
        private long growVal;

        public int getUpgraded() {
            return upgraded;
        }

        public int getCurrentGrade() {
            return currentGrade;
        }

        public long getGrowVal() {
            return growVal;
        }
    }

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
