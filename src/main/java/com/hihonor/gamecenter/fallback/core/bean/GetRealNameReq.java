/*
 * Filled through setters; with no getters, its fields are read only when the request is
 * serialized, and an unset field stays null.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Real-name authorization: the user's ID number and name. */
public class GetRealNameReq extends BaseReqs {
    private String idNumber;
    private String realName;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
