package com.hihonor.gamecenter.fallback.core.bean.beanBase;

/** The client game and the device a request comes from. */
public class TerminalInfo {
    private final String packageName;
    private final String versionName;
    private final String versionCode;
    private final Device device;

    public TerminalInfo(String packageName, String versionName, String versionCode, Device device) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.device = device;
    }

    /** Model, brand and OS version of the device. */
    public static class Device {
        private final String model;
        private final String brand;
        private final String osVersion;

        public Device(String model, String brand, String osVersion) {
            this.model = model;
            this.brand = brand;
            this.osVersion = osVersion;
        }
    }
}
