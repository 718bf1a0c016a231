package com.hihonor.gamecenter.fallback.core.bean;

/** One union activity (an H5 popup) with its display limits. */
public class UnionActivities {
    private String id;
    private int shieldLogic;
    private Long endTime;
    private int totalLimit;
    private int dailyLimit;

    public String getId() {
        return id;
    }

    public int getShieldLogic() {
        return shieldLogic;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }
}
