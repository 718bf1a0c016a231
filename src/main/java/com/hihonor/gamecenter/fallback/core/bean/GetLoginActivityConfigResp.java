package com.hihonor.gamecenter.fallback.core.bean;

/** Server answer carrying the login activity config. */
public class GetLoginActivityConfigResp extends BaseRespBean {
    private LoginRealNameActivityConfig data;

    public LoginRealNameActivityConfig getData() {
        return data;
    }
}
