package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Request of the user game info report: only the terminal info every request carries. */
public class UserGameInfoReq extends BaseReqs {
}
