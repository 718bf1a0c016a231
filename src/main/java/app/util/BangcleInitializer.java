/*
 * Runs a one-time initialization through t.a.e, gated on the device brand and a region read from
 * system properties. init requires the brand check and a "CN" region, then returns early if an
 * earlier call already finished. Otherwise it makes three calls on t.a.e in fixed order, passing
 * the debug flag, the two user ids and a host string from resources. Only a call that completes
 * all three sets the static flag. Any Throwable is logged and swallowed, so a later call retries.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.framework.common.SystemPropUtils;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.util.ResourceHelper;
import app.res.AppResources;

import kotlin.text.StringsKt;

public final class BangcleInitializer {

    private static final boolean DEBUG_BANGCLE = false;

    /**
     * This flag is static and set only after a fully successful init, so a failed attempt leaves
     * it false.
     */
    private static boolean initialized = false;

    private final boolean isHonorDevice() {
        String brand = Build.BRAND;
        // Locale.ROOT keeps the upper-casing independent of the device language, so a lower-case
        // brand value still matches.
        String upper = brand.toUpperCase(Locale.ROOT);
        return "HONOR".equals(upper) || "RONGYAO".equals(upper);
    }

    private final String getCountryCode() {
        String country = "UNKNOWN";
        String vendorMsc = SystemPropUtils.getProperty("get", "msc.sys.country", "android.os.SystemProperties", country);
        SDKLog.INSTANCE.i("BangcleHelper", "countryCode by msc.sys.country is: " + vendorMsc);

        String vendorRo = vendorMsc;

        // The second property is read only when the first returned the "UNKNOWN" default.
        if ("UNKNOWN".equals(vendorRo)) {
            vendorRo = SystemPropUtils.getProperty("get", "ro.hw.country", "android.os.SystemProperties", country);
            SDKLog.INSTANCE.i("BangcleHelper", "countryCode by ro.hw.country is: " + vendorRo);
        }

        if (TextUtils.equals("normal", vendorRo)) {
            return vendorRo;
        }
        // Apart from "normal", only two-character values pass. For example, "cn" is returned as
        // is, while "USA" or null becomes "UNKNOWN".
        return vendorRo != null && vendorRo.length() == 2 ? vendorRo : country;
    }

    private final String getLocaleCountryCode() {
        String country = "MY";
        String vendorCountryCode = getCountryCode();

        SDKLog.INSTANCE.i("BangcleHelper", "area getLocaleCountryCode vendorCountryCode -> " + vendorCountryCode);

        // "normal" is replaced by "MY", so such devices never count as the China region.
        return TextUtils.equals("normal", vendorCountryCode) ? country : vendorCountryCode;
    }

    private final boolean isChinaRegion() {
        String region = getLocaleCountryCode();
        // The comparison ignores case, so "cn" from the properties also counts.
        return StringsKt.equals(region, "CN", true);
    }

    public void init(@NotNull Context context, @Nullable String sdkBizId, @NotNull String openId, @NotNull String unionId) {

        try {
            if (!BangcleInitializer.instance.isHonorDevice() || !BangcleInitializer.instance.isChinaRegion()) {
                SDKLog.INSTANCE.i("BangcleHelper", "unsupported device, ignore");
                return;
            } else if (initialized) {
                SDKLog.INSTANCE.i("BangcleHelper", "already init");
                return;
            }
            // These three calls keep this order and all run before initialized is set; if any of
            // them throws, the flag stays false.
            t.a.e.c(DEBUG_BANGCLE);
            t.a.e.b(openId, unionId);

            // The host is the string resource looked up by name through ResourceHelper, which is
            // also given the AppResources id. The third argument is an empty string.
            t.a.e.a(context, sdkBizId, "",
                    context.getString(
                            ResourceHelper.INSTANCE.getStringId(context, "game_sdk_bangcle_host", AppResources.StringIds.game_sdk_bangcle_host)
                    ));
            initialized = true;
            SDKLog.INSTANCE.i("BangcleHelper", "initBangcle finished");

        } catch (Throwable e) {
                SDKLog.INSTANCE.e("BangcleHelper", "initBangcle failed: " + e.getMessage());

        }
        }

    public static final BangcleInitializer instance = new BangcleInitializer();

    private BangcleInitializer() {
    }
}
