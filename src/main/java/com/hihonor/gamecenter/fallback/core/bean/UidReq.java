package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Signs the agreement for a user (openId), or asks whether the user signed it. */
public class UidReq extends BaseReqs {
    private String packageName;
    private String uid;
    private String country;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
