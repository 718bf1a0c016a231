package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The client's facts for the connect header, read back from what login stored (SessionStore): the
 * user's openId and token as stored (encrypted; the caller decrypts them), then the client's flags
 * (welcome finished, first init, notify finished, game update canceled, user clicked init) and
 * texts (report session id, union id, extended data), false/empty until recorded.
 */
public final class SdkConfig {
    private SdkConfig() {
    }

    @NotNull
    public static String getFirstEncryptedValue() {
        return SessionStore.instance.getOpenId();
    }

    @NotNull
    public static String getSecondEncryptedValue() {
        return SessionStore.instance.getToken();
    }

    public static boolean getFirstHeaderFlag() {
        return flag("welcome_has_finished");
    }

    public static boolean getSecondHeaderFlag() {
        return flag("isFirstInit");
    }

    public static boolean getThirdHeaderFlag() {
        return flag("hasNotifyFinished");
    }

    public static boolean getFourthHeaderFlag() {
        return flag("isGameUpdateCanceled");
    }

    public static boolean getFifthHeaderFlag() {
        return flag("game_sdk_user_click_init");
    }

    @NotNull
    public static String getFirstHeaderText() {
        return SessionStore.instance.getPreferences().getString("sdk_report_data_session_id", "");
    }

    @NotNull
    public static String getSecondHeaderText() {
        return SessionStore.instance.getPreferences().getString("sdk_report_data_union_id", "");
    }

    @Nullable
    public static String getOptionalHeaderText() {
        return SessionStore.instance.getPreferences().getString("extended_data", null);
    }

    private static boolean flag(String key) {
        return SessionStore.instance.getPreferences().getBoolean(key, false);
    }
}
