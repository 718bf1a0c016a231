package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Request of the common data: only the terminal info every request carries. */
public class CommonDataReq extends BaseReqs {
}
