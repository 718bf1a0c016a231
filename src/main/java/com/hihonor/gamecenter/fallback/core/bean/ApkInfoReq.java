package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Asks for the download of the game-center service package for a source and language. */
public class ApkInfoReq extends BaseReqs {
    private final int source;
    private final String language;

    public ApkInfoReq(int source, String language) {
        this.source = source;
        this.language = language;
    }
}
