package com.hihonor.gamecenter.fallback.core.bean;

/** The activity shown around login and real-name checks. */
public class LoginRealNameActivityConfig {
    private String activityCode;
    private ConfigContent configContent;

    public String getActivityCode() {
        return activityCode;
    }

    public ConfigContent getConfigContent() {
        return configContent;
    }
}
