package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Asks for the VIP level hint after a payment. */
public class QuickPayVipHintReq extends BaseReqs {
    private String payOrderNo;
    private String iapSandbox;

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setIapSandbox(String iapSandbox) {
        this.iapSandbox = iapSandbox;
    }
}
