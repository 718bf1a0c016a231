/*
 * Keeps the cloud game's session in one private preferences file named cloud_game_session, using
 * the context from ContextHolder. String reads fall back to empty text, and every write goes
 * through apply. The user id and token are stored exactly as the caller passes them, so callers do
 * the encryption and decryption. Device, version, language and model values are read live from the
 * platform, except the device id, which is generated on first use and then persisted.
 */
package app.game.center.cloud.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

import app.task.ContextHolder;

/**
 * The cloud game's session, kept in preferences: the signed-in user (id and token stored encrypted
 * with SecureCipher), the real-name mode, init facts, and the client facts sent with each request.
 */
public final class SessionStore {
    public static final SessionStore INSTANCE = new SessionStore();

    private SessionStore() {
    }

    /**
     * The preferences are looked up again on each call, so ContextHolder must already hold a
     * context before any method here runs.
     */
    private SharedPreferences preferences() {
        return ContextHolder.getInstance().getContext().getSharedPreferences("cloud_game_session", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as empty text rather than null, so callers can test with isEmpty.
     */
    private String getString(String key) {
        return preferences().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the next read
        // at once.
        preferences().edit().putString(key, value).apply();
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void setUserId(String encryptedUserId) {
        putString("user_id", encryptedUserId);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String encryptedToken) {
        putString("token", encryptedToken);
    }

    /**
     * Only checks that some token is stored; an expired or invalid token still counts as logged
     * in.
     */
    public boolean isLoggedIn() {
        return getToken().length() > 0;
    }

    /** 1: real-name check forbids paying; 2: paying needs a real-named user; else a token is enough. */
    public int getRealNameAuthMode() {
        // With no stored mode the result is 0, which falls into the token-is-enough case.
        return preferences().getInt("real_name_auth_mode", 0);
    }

    public boolean isMode2IsRealName() {
        return preferences().getBoolean("mode2_is_real_name", false);
    }

    public void setStartTime(String startTime) {
        putString("start_time", startTime);
    }

    public void setInitialized(boolean initialized) {
        preferences().edit().putBoolean("initialized", initialized).apply();
    }

    /** A random id made once per installation. */
    public String getDeviceId() {
        // An empty stored value is treated as missing, so a new UUID such as 36-character text is
        // generated, saved and returned.
        String deviceId = getString("device_id");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            putString("device_id", deviceId);
        }
        return deviceId;
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        Context context = ContextHolder.getInstance().getContext();
        try {
            // The result is empty text both when the package cannot be found and when it has no
            // version name.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSdkVersion() {
        return "2.0.14.301";
    }

    public String getChannel() {
        return getString("channel");
    }

    public String getLanguage() {
        // Returns only the language code, for example "en" for an English-US locale, without the
        // country.
        return Locale.getDefault().getLanguage();
    }
}
