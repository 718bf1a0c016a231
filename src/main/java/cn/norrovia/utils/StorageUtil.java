package cn.norrovia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key -> string store of the modules. load answers synchronously, before it returns.
 */
public class StorageUtil {
    private static final String FILE_NAME = "norrovia_storage";

    public interface LoadCallback {
        void onLoaded(String data);
    }

    public static void load(Context context, String key, LoadCallback callback) {
        callback.onLoaded(getPreferences(context).getString(key, ""));
    }

    /** A null value removes the key. */
    public static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
