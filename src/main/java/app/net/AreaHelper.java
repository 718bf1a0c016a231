package app.net;

import org.jetbrains.annotations.NotNull;

/** The server area a request is served in: the session's region, else its country. */
public final class AreaHelper {
    public static final AreaHelper INSTANCE = new AreaHelper();

    private AreaHelper() {
    }

    @NotNull
    public CharSequence getAreaId(String countryCode, String region) {
        return StringUtils.isEmpty(region) ? (countryCode == null ? "" : countryCode) : region;
    }
}
