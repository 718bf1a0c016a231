/*
 * Holds one stored announcement record: its id, shield value, last check day, game package,
 * country code and end time, with a plain getter and setter per field. Its only constructor is the
 * masked default-argument form.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A stored announcement shield record (table UnionAnnouncementInfo). */
public class UnionAnnouncementInfoEntity {
    private int autoGrowthId;
    private String id;
    private int shieldLogic;
    private String lastCheckDay;
    private String gamePackageName;
    private String countryCode;
    /**
     * Boxed, unlike UnionActivityInfoEntity's long endTime, so setting mask bit 64 leaves it null
     * rather than 0.
     */
    private Long endTime;

    /** Kotlin's default-argument form; every argument whose mask bit is set takes its default. */
    public UnionAnnouncementInfoEntity(int autoGrowthId, String id, int shieldLogic, String lastCheckDay, String gamePackageName,
            String countryCode, Long endTime, int mask, DefaultConstructorMarker marker) {
        // Each ternary takes the default when its bit is set. Bit 1 gives autoGrowthId 0, and bits
        // 2 through 64 give 0 or null to the other six fields. Mask 0 therefore assigns all seven
        // arguments, and mask 127 leaves every field at its default.
        this.autoGrowthId = (mask & 1) != 0 ? 0 : autoGrowthId;
        this.id = (mask & 2) != 0 ? null : id;
        this.shieldLogic = (mask & 4) != 0 ? 0 : shieldLogic;
        this.lastCheckDay = (mask & 8) != 0 ? null : lastCheckDay;
        this.gamePackageName = (mask & 16) != 0 ? null : gamePackageName;
        this.countryCode = (mask & 32) != 0 ? null : countryCode;
        this.endTime = (mask & 64) != 0 ? null : endTime;
    }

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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
