/*
 * Carries one union activity with its display limits, text, link and images; every field is read
 * through a getter, and only check can be changed after the object exists, through setCheck.
 */
package com.hihonor.gamecenter.fallback.core.bean;

/** One union activity (an H5 popup) with its display limits. */
public class UnionActivities {
    private String id;
    private int shieldLogic;
    /**
     * A boxed Long, so it can be null when never set, unlike the stored entity's primitive long
     * endTime.
     */
    private Long endTime;
    private int totalLimit;
    private int dailyLimit;
    private String contentName;
    private String linkURL;
    private String subTitle;
    private Integer contentType;
    private String imageURL;
    private String horizonImageURL;
    /**
     * Starts false and is the only field with a setter.
     */
    private boolean check;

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

    public String getContentName() {
        return contentName;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getHorizonImageURL() {
        return horizonImageURL;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
