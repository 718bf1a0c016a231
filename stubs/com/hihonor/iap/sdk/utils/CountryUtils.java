// Stand-in for the IAP SDK's country lookup (com.hihonor.iap.sdk.utils.CountryUtils): the device's country.
package com.hihonor.iap.sdk.utils;

import java.util.Locale;

public final class CountryUtils {
    public static final CountryUtils INSTANCE = new CountryUtils();

    private CountryUtils() {
    }

    public String getGrsCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
