package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the login host: code and message (its data comes with the issue that uses it). */
public class GetLoginHostOutBean extends BaseRespBean {
}
