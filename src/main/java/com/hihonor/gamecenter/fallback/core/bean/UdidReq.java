/*
 * Filled through setters and read only when serialized; unset fields stay null. It mirrors UidReq,
 * with a device uuid in place of the uid.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Signs the agreement for a device. */
public class UdidReq extends BaseReqs {
    private String packageName;
    private String uuid;
    private String country;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
