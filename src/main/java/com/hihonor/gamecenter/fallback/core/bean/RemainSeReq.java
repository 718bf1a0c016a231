package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Asks for the play time left today to a user. */
public class RemainSeReq extends BaseReqs {
    private final String userId;

    public RemainSeReq(String userId) {
        this.userId = userId;
    }
}
