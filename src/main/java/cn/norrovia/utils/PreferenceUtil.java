/*
 * Reads and writes values in named SharedPreferences files in private mode through one shared
 * instance. Each call opens the file by name from the given context, so callers only name the file
 * and the key.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The framework's preferences: (file, key) in SharedPreferences. getStringSet gives a copy, which the
 * caller may change and write back.
 */
public class PreferenceUtil {

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // the put already sees the value.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public Set<String> getStringSet(Context context, String file, String key, Set<String> def) {
        Set<String> set = prefs(context, file).getStringSet(key, def);
        // Sets from SharedPreferences must not be changed, so a copy is returned. When the key is
        // absent and the default is null, the result is null.
        return set == null ? null : new HashSet<>(set);
    }

    public void putStringSet(Context context, String file, String key, Set<String> value) {
        // The copy also keeps later changes to the caller's set out of the stored value.
        prefs(context, file).edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
