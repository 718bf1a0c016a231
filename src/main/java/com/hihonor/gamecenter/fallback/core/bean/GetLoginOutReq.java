package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Request of the login host: only the terminal info every request carries. */
public class GetLoginOutReq extends BaseReqs {
}
