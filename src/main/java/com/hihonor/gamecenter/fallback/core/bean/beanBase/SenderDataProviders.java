/*
 * Single shared instance that builds a TerminalInfo from a package name, version name, version
 * code and device, passing each argument through unchanged.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import org.jetbrains.annotations.NotNull;

public final class SenderDataProviders {
    public static final SenderDataProviders INSTANCE = new SenderDataProviders();

    private SenderDataProviders() {
    }

    @NotNull
    public TerminalInfo createTerminalInfo(String packageName, String versionName, String versionCode, TerminalInfo.Device device) {
        return new TerminalInfo(packageName, versionName, versionCode, device);
    }
}
