package com.hihonor.gamecenter.fallback.core.bean;

/** A real-name result for the user: tips of an activity prize, and what happened (flag). */
public class ToastShowBean {
    private String tips;
    private String flag;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
