/*
 * Reads OS details for the SDK and can reset a Resources object's font scale to 1.0. The OS name
 * and version are resolved from the device brand into static fields, using a system property for
 * one brand and Build.VERSION.RELEASE for all others. The version checks parse that cached string,
 * and the parallel-space flag depends on one of those checks.
 */
package game.sdk.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * 获取os信息
 */
public class OsUtil {
    private static String osName = "";
    private static String osVersion = "";

    public static Resources applyNormalFontScale(Resources resources) {
        resources.updateConfiguration(getNormalFontScaleConfiguration(resources),
                resources.getDisplayMetrics());
        return resources;
    }

    /**
     * @return os版本
     */
    public static String getOsVersion(String brand) {
        // The cache check uses osName, not osVersion: when the brand matches but the property is
        // empty, osName stays "" and the lookup runs again on every call.
        if (TextUtils.isEmpty(osName)) {
            initCustomOsInfo(brand);
        }
        return osVersion;
    }

    /**
     * @return os主版本号是否不低于7
     */
    public static boolean isOsVersionGreaterThanSeven() {
        String osVersion = getOsVersion(Build.BRAND);
        if (TextUtils.isEmpty(osVersion)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog log = SDKLog.INSTANCE;
        log.d("osVersionGreaterThanSeven osVersion " + osVersion);
        // Expects exactly one underscore. For "x_7.1.0" the parts are "x" and "7.1.0", the major
        // version is 7, and the result is true; a value such as "13" with no underscore returns
        // false.
        String[] split = osVersion.split("_");
        if (split == null || split.length != 2) {
            return false;
        }
        int version = 0;
        String[] split2 = split[1].split("\\.");
        if (split2 == null || split2.length <= 0) {
            return false;
        }
        try {
            version = Integer.parseInt(split2[0]);
            log.d("osVersionGreaterThanSeven version " + version);
        } catch (NumberFormatException e) {
            SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
        }
        if (version >= 7.0f) {
            return true;
        }
        return false;
    }

    /**
     * @return os主版本号是否不低于 version
     */
    public static boolean isOsVersionAtLeast(float version) {
        String osVersion = getOsVersion(Build.BRAND);
        if (TextUtils.isEmpty(osVersion)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog log = SDKLog.INSTANCE;
        log.d("osVersionGreaterThanSeven osVersion " + osVersion);
        String[] split = osVersion.split("_");
        if (split == null || split.length != 2) {
            return false;
        }
        int majorVersion = 0;
        String[] split2 = split[1].split("\\.");
        if (split2 == null || split2.length <= 0) {
            return false;
        }
        try {
            majorVersion = Integer.parseInt(split2[0]);
            log.d("osVersionGreaterThanSeven version " + majorVersion);
        } catch (NumberFormatException e) {
            SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
        }
        // Uses the same parsing with a threshold from the caller: "x_8.0" passes for 8.0f but not
        // for 9.0f. An unparsable major version stays 0 and passes only for thresholds of 0 or
        // less.
        if (majorVersion >= version) {
            return true;
        }
        return false;
    }

    public static Configuration getNormalFontScaleConfiguration(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        float fontScale = configuration.fontScale;
        if (fontScale != 1.0f) {
            SDKLog.INSTANCE.i("updateConfiguration reset fontScale = " + fontScale);
            configuration.fontScale = 1.0f;
        }
        return configuration;
    }

    /**
     * @return 当前是否是分身空间
     */
    public static String getParallelSpaceFlag() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean parallel = false;
        try {
            int myUserId = UserHandleEx.myUserId();
            // When the OS major version is 8 or later, the flag comes from the user's custom label
            // being 1. Below that, or when the version is unknown, a user id from 100 through 119
            // counts as parallel.
            if (isOsVersionAtLeast(8.0f)) {
                if (UserHandleEx.getCustomLabel(myUserId) == 1) {
                    parallel = true;
                }
            } else if (myUserId >= 100 && myUserId < 120) {
                parallel = true;
            }
        } catch (Throwable e) {
            SDKLog.INSTANCE.e("get parallel space exception msg: " + e.getMessage());
        }
        SDKLog.INSTANCE.d("get parallel space " + parallel + " time=" + (System.currentTimeMillis() - currentTimeMillis));
        return parallel ? "1" : "0";
    }

    public static String normalizeBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        // Every space is removed, not only those at the ends: "Abc Def" becomes "ABCDEF".
        return brand
			.replaceAll(" ", "")
			.toUpperCase();
    }

    private static String readMagicUiVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Calls the non-public SystemProperties.get through reflection; any failure is logged
            // and returns null, which the caller treats as empty.
            return (String) cls.getDeclaredMethod("get", String.class)
				.invoke(cls, "ro.build.version.magic");
        } catch (Exception e) {
            SDKLog.INSTANCE.e("getSystemPropertyValue Exception: " + e.getMessage());
            return null;
        }
    }

    private static void initCustomOsInfo(String brand) {
        try {
            // The brand is normalized first, so spacing and letter case in it do not affect the
            // match.
            if ("HONOR".equals(normalizeBrand(brand))) {
                if (!TextUtils.isEmpty(readMagicUiVersion())) {
                    osName = "MagicUI";
                    osVersion = readMagicUiVersion();
                }
            } else {
                osName = "Android";
                osVersion = Build.VERSION.RELEASE;
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.e("setCustomOSInfo Exception: " + e.getMessage());
        }
    }
}
