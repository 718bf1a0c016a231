package com.hihonor.gamecenter.fallback.core.bean;

/**
 * One announcement: content type 3 is a card, 4 a full-screen picture; shieldLogic is the number of
 * days the user may hide it for (0: cannot be hidden).
 */
public class UnionAnnouncements {
    private Long id;
    private Integer contentType;
    private int shieldLogic;
    private long endTime;
    private String contentName;
    private String linkURL;
    private String subTitle;
    private String imageURL;
    private String horizonImageURL;
    private boolean check;

    public Long getId() {
        return id;
    }

    public Integer getContentType() {
        return contentType;
    }

    public int getShieldLogic() {
        return shieldLogic;
    }

    public long getEndTime() {
        return endTime;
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
