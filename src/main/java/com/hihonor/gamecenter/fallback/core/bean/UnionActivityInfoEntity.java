/*
 * Holds one stored union-activity record: the activity's id, shield value, limits and end time,
 * tied to a game package, an openId and a country code, with counters and day strings kept beside
 * them. Every field has a plain getter and setter. The only constructor is the masked
 * default-argument form, where each set bit leaves its field at the Java default rather than the
 * passed value.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A stored union-activity shield record (table UnionActivities). */
public class UnionActivityInfoEntity {
    private int autoGrowthId;
    private String id;
    private int shieldLogic;
    private String lastCheckDay;
    private String gamePackageName;
    private String openId;
    private String countryCode;
    /**
     * Like gamePackageName and openId, a String that stays null when its mask bit is set.
     */
    private int totalLimit;
    private int dailyLimit;
    /**
     * A primitive long, so an unassigned endTime reads 0, never null.
     */
    private long endTime;
    private String lastShowDay;
    private int totalTimes;
    private int dailyTimes;

    /** Kotlin's default-argument form; every argument whose mask bit is set keeps its default. */
    public UnionActivityInfoEntity(int autoGrowthId, String id, int shieldLogic, String lastCheckDay, String gamePackageName, String openId, String countryCode, int totalLimit, int dailyLimit, long endTime, String lastShowDay, int totalTimes, int dailyTimes,
            int mask, DefaultConstructorMarker marker) {
        // Each field has its own bit, from 1 for autoGrowthId doubling up to 4096 for dailyTimes.
        // A set bit skips the assignment, so the field keeps its Java default: 0 for the ints and
        // the long, null for the Strings. For example, mask 3 sets bits 1 and 2, which leaves
        // autoGrowthId at 0 and id null and assigns the other eleven fields from the arguments.
        if ((mask & 1) == 0) {
            this.autoGrowthId = autoGrowthId;
        }
        if ((mask & 2) == 0) {
            this.id = id;
        }
        if ((mask & 4) == 0) {
            this.shieldLogic = shieldLogic;
        }
        if ((mask & 8) == 0) {
            this.lastCheckDay = lastCheckDay;
        }
        if ((mask & 16) == 0) {
            this.gamePackageName = gamePackageName;
        }
        if ((mask & 32) == 0) {
            this.openId = openId;
        }
        if ((mask & 64) == 0) {
            this.countryCode = countryCode;
        }
        if ((mask & 128) == 0) {
            this.totalLimit = totalLimit;
        }
        if ((mask & 256) == 0) {
            this.dailyLimit = dailyLimit;
        }
        if ((mask & 512) == 0) {
            this.endTime = endTime;
        }
        if ((mask & 1024) == 0) {
            this.lastShowDay = lastShowDay;
        }
        if ((mask & 2048) == 0) {
            this.totalTimes = totalTimes;
        }
        if ((mask & 4096) == 0) {
            this.dailyTimes = dailyTimes;
        }
    }

    /**
     * Getters and setters read and write the fields directly with no checks, so any field,
     * autoGrowthId included, can be changed after construction.
     */
    public int getAutoGrowthId() {
        return autoGrowthId;
    }

    public void setAutoGrowthId(int autoGrowthId) {
        this.autoGrowthId = autoGrowthId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShieldLogic() {
        return shieldLogic;
    }

    public void setShieldLogic(int shieldLogic) {
        this.shieldLogic = shieldLogic;
    }

    public String getLastCheckDay() {
        return lastCheckDay;
    }

    public void setLastCheckDay(String lastCheckDay) {
        this.lastCheckDay = lastCheckDay;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLastShowDay() {
        return lastShowDay;
    }

    public void setLastShowDay(String lastShowDay) {
        this.lastShowDay = lastShowDay;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getDailyTimes() {
        return dailyTimes;
    }

    public void setDailyTimes(int dailyTimes) {
        this.dailyTimes = dailyTimes;
    }
}
