package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the cancel event report: code and message (its data comes with the issue that uses it). */
public class ReportCancelEventResp extends BaseRespBean {
}
