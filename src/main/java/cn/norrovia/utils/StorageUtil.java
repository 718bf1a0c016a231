package cn.norrovia.utils;

import android.content.Context;

/**
 * Persistent key -> string store of the modules. load answers synchronously, before it returns.
 */
public class StorageUtil {
    private static final String FILE_NAME = "norrovia_storage";

    public interface LoadCallback {
        void onLoaded(String data);
    }

    public static void load(Context context, String key, LoadCallback callback) {
        callback.onLoaded(PreferenceUtil.getInstance().getString(context, FILE_NAME, key, ""));
    }

    /** A null value removes the key. */
    public static void save(Context context, String key, String value) {
        PreferenceUtil.getInstance().putString(context, FILE_NAME, key, value);
    }
}
