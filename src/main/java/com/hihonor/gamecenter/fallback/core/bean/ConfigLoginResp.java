package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the login config: code and message (its data comes with the issue that uses it). */
public class ConfigLoginResp extends BaseRespBean {
}
