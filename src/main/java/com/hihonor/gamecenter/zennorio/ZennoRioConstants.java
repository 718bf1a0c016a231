package com.hihonor.gamecenter.zennorio;

/**
 * RuntimeEnv Constants
 */
public final class ZennoRioConstants {
    /**
     * package name
     */
    public static final String PACKAGE_NAME = "com.hihonor.gamecenter.zennorio";

    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * whether is debug
     */
    public static final boolean IS_DEBUG = false;

    /**
     * Environment
     */
    public static final String ENVIRONMENT = "prod";
}
