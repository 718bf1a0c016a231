package app.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.task.ContextHolder;

/**
 * The install's UUID, made at first use and kept in the app's preferences: the device id the
 * game-center server knows this device by (x-uuid header). Empty while no context is held.
 */
public final class UuidUtils {
    private UuidUtils() {
    }

    public static synchronized String getUuid() {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("gcjoint_sdk_device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
