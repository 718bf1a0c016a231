/*
 * Holds device identity strings: two custom OS fields that callers set, and five Build values that
 * are read lazily and cached in static fields. Each Build getter reads its Build constant only
 * while its cache is null or empty, so a blank value is read again on every call. If that read
 * throws, the getter returns "" and leaves the cache unchanged. All state is static, so the single
 * INSTANCE and every caller share the same values.
 */
package game.sdk.util;

import android.os.Build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Starts as "" and changes only through setCustomOsName; nothing in this class fills it from
     * the device.
     */
    @NotNull
    private static String customOsName = "";

    @NotNull
    private static String customOsVersion = "";

    /**
     * Caches for the Build-backed getters below; each stays null until its first read.
     */
    @Nullable private static String brand;
    @Nullable private static String model;
    @Nullable private static String osVersion;
    @Nullable private static String manufacturer;
    @Nullable private static String displayVersion;

    private DeviceInfo() {
    }

    @NotNull
    public final String getCustomOsName() {
        return customOsName;
    }

    public final void setCustomOsName(@NotNull String str) {
        customOsName = str;
    }

    @NotNull
    public final String getCustomOsVersion() {
        return customOsVersion;
    }

    public final void setCustomOsVersion(@NotNull String str) {
        customOsVersion = str;
    }

    @Nullable
    public final String getBrand() {
        // A length of 0 also counts as unset, so an empty Build.BRAND is not treated as cached and
        // is read again on the next call.
        CharSequence current = brand;
        if (current == null || current.length() == 0) {
            try {
                brand = Build.BRAND;
            } catch (Throwable e) {
                // The fallback is returned without being stored, so the next call tries the read
                // again.
                return "";
            }
        }
        return brand;
    }

    @Nullable
    public final String getModel() {
        CharSequence current = model;
        if (current == null || current.length() == 0) {
            try {
                model = Build.MODEL;
            } catch (Throwable e) {
                return "";
            }
        }
        return model;
    }

    @Nullable
    public final String getOsVersion() {
        CharSequence current = osVersion;
        if (current == null || current.length() == 0) {
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (Throwable e) {
                return "";
            }
        }
        return osVersion;
    }

    @Nullable
    public final String getManufacturer() {
        CharSequence current = manufacturer;
        if (current == null || current.length() == 0) {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Throwable e) {
                return "";
            }
        }
        return manufacturer;
    }

    @Nullable
    public final String getDisplayVersion() {
        CharSequence current = displayVersion;
        if (current == null || current.length() == 0) {
            try {
                displayVersion = Build.DISPLAY;
            } catch (Throwable e) {
                return "";
            }
        }
        return displayVersion;
    }
}
