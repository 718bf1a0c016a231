/*
 * Classifies a country code by membership in string-array resources, one array per region group.
 * Each check loads its array from the application context held by ContextHolder on every call. The
 * match is exact and case-sensitive; ProtocolUtil upper-cases the country before calling.
 */
package game.sdk.util;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import game.base.res.R;
import app.task.ContextHolder;

public final class RegionUtil {
    public static final RegionUtil INSTANCE = new RegionUtil();

    private RegionUtil() {
    }

    public final boolean isAmsCountry(@NotNull String countryCode) {
        String[] stringArray = ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.game_sdk_ams_country_code);
        // contains compares with equals in a linear scan, so "gb" does not match an entry "GB".
        return Arrays.asList(stringArray).contains(countryCode);
    }

    public final boolean isAsiaAfricaLatinAmerica(@NotNull String countryCode) {
        String[] stringArray = ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.game_sdk_asia_africa_latin_america);
        return Arrays.asList(stringArray).contains(countryCode);
    }

    public final boolean isEurope(@NotNull String countryCode) {
        String[] stringArray = ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.game_sdk_europe);
        return Arrays.asList(stringArray).contains(countryCode);
    }

    public final boolean isChina(@NotNull String countryCode) {
        String[] stringArray = ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.game_sdk_china);
        return Arrays.asList(stringArray).contains(countryCode);
    }

    public final boolean isRussia(@NotNull String countryCode) {
        String[] stringArray = ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.game_sdk_russia);
        return Arrays.asList(stringArray).contains(countryCode);
    }
}
