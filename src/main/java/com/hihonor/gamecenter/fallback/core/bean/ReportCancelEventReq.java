package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Request of the cancel event report: only the terminal info every request carries. */
public class ReportCancelEventReq extends BaseReqs {
}
