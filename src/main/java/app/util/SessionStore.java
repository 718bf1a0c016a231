package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;

/**
 * What login keeps for the client SDK, in the app's preferences: the user's openId and token (both
 * stored as SecureCipher encrypted them) and the client's header facts that SdkConfig reads back.
 */
public final class SessionStore {
    public static final SessionStore instance = new SessionStore();

    private SessionStore() {
    }

    @NotNull
    public SharedPreferences getPreferences() {
        return ContextHolder.getInstance().getContext().getSharedPreferences("gcjoint_sdk_login", Context.MODE_PRIVATE);
    }

    public void saveOpenId(String encryptedOpenId) {
        getPreferences().edit().putString("game_sdk_openid", encryptedOpenId).apply();
    }

    @NotNull
    public String getOpenId() {
        return getPreferences().getString("game_sdk_openid", "");
    }

    public void saveToken(String encryptedToken) {
        getPreferences().edit().putString("game_sdk_token", encryptedToken).apply();
    }

    @NotNull
    public String getToken() {
        return getPreferences().getString("game_sdk_token", "");
    }
}
