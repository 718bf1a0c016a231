package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;

/** Request of the login data: only the terminal info every request carries. */
public class LoginDataReq extends BaseReqs {
}
