package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** The activity page's "don't show again" box: checked "1" or "0". */
public class ActivitiesJsDataBean {
    private String checked;

    public String getChecked() {
        return checked;
    }
}
