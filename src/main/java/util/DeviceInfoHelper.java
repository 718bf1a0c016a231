/*
 * A shared singleton that packs model, brand and OS version into a device record, passing them on
 * in the order given.
 */
package util;

import com.hihonor.gamecenter.fallback.core.bean.beanBase.TerminalInfo;

import org.jetbrains.annotations.NotNull;

public final class DeviceInfoHelper {
    public static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    private DeviceInfoHelper() {
    }

    @NotNull
    public TerminalInfo.Device build(String model, String brand, String osVersion) {
        return new TerminalInfo.Device(model, brand, osVersion);
    }
}
