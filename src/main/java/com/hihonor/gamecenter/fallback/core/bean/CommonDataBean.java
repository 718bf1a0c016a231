package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the common data: code and message (its data comes with the issue that uses it). */
public class CommonDataBean extends BaseRespBean {
}
