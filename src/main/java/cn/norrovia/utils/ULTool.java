/*
 * Static helpers shared by the framework's code. The settings getters read the object from
 * ULConfig.getConfig() and pass each value through the same asString, asInt and asJsonObject
 * converters the JSON getters use. A missing key, JSON null or wrong type therefore ends in the
 * caller's default rather than an exception. Toast and loading calls may come from any thread:
 * each posts its work to one Handler on the main looper, and a static field holds the loading
 * dialog so that hideLoading dismisses the one showLoading opened.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers of the framework: settings, null-safe JSON getters (a missing object, key, JSON null or a
 * value of the wrong type gives the default), toast and loading on the main thread, screen facts.
 */
public class ULTool {

    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread whatever
     * thread calls showToast, showLoading or hideLoading.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The dialog on screen, or null; it is read and written only inside runnables posted to MAIN,
     * so one show and its hide never race.
     */
    private static ProgressDialog loading;

    // ---- settings ----

    public static String getConfigString(String key, String def) {
        return asString(ULConfig.getConfig().get(key), def);
    }

    public static int getConfigInt(String key, int def) {
        return asInt(ULConfig.getConfig().get(key), def);
    }

    public static JsonObject getConfigJsonObject(String key, JsonObject def) {
        return asJsonObject(ULConfig.getConfig().get(key), def);
    }

    /** Online ("cop") parameters; this build has none, so the local settings answer. */
    public static String getCopString(String key, String def) {
        return getConfigString(key, def);
    }

    public static int getCopInt(String key, int def) {
        return getConfigInt(key, def);
    }

    // ---- JSON ----

    public static String asString(JsonValue value, String def) {
        if (value == null || value.isNull()) {
            return def;
        }
        if (value.isString()) {
            return value.asString();
        }
        // Numbers and booleans become their JSON text, so 12 gives "12" and true gives "true";
        // arrays and objects give def, not their JSON.
        return value.isNumber() || value.isBoolean() ? value.toString() : def;
    }

    public static int asInt(JsonValue value, int def) {
        // asInt throws for a number that is not a whole int, such as 1.5 or 3000000000, and
        // parseInt throws for text like "abc"; both are caught and yield def. Strings are trimmed
        // first, so " 42 " gives 42.
        try {
            if (value != null && value.isNumber()) {
                return value.asInt();
            }
            if (value != null && value.isString()) {
                return Integer.parseInt(value.asString().trim());
            }
        } catch (RuntimeException ignore) {
        }
        return def;
    }

    public static JsonObject asJsonObject(JsonValue value, JsonObject def) {
        return value != null && value.isObject() ? value.asObject() : def;
    }

    private static JsonValue get(JsonObject object, String key) {
        // A null object or key counts as a missing member, so every getter below accepts either
        // and returns its default.
        return object == null || key == null ? null : object.get(key);
    }

    public static String getString(JsonObject object, String key, String def) {
        return asString(get(object, key), def);
    }

    public static String getJsonString(JsonObject object, String key, String def) {
        return getString(object, key, def);
    }

    public static int getInt(JsonObject object, String key, int def) {
        return asInt(get(object, key), def);
    }

    public static int getJsonInt(JsonObject object, String key, int def) {
        return getInt(object, key, def);
    }

    public static boolean getBoolean(JsonObject object, String key, boolean def) {
        JsonValue value = get(object, key);
        if (value != null && value.isBoolean()) {
            return value.asBoolean();
        }
        // A number counts by nonzero: 0 gives false and 3 gives true, but 1.5 gives false because
        // asInt falls back to 0. Strings and other types give def.
        return value != null && value.isNumber() ? asInt(value, 0) != 0 : def;
    }

    public static JsonObject getJsonObject(JsonObject object, String key, JsonObject def) {
        return asJsonObject(get(object, key), def);
    }

    public static JsonArray getJsonArray(JsonObject object, String key, JsonArray def) {
        JsonValue value = get(object, key);
        return value != null && value.isArray() ? value.asArray() : def;
    }

    /** Copies b's members into a (a new object when a is null); existing keys are kept unless overwrite. */
    public static JsonObject mergeJsonObject(JsonObject a, JsonObject b, boolean overwrite) {
        // a is changed in place and returned, not copied. With overwrite false, a key already in a
        // keeps its value even when it holds JSON null, because get returns a non-null JsonValue
        // for it.
        JsonObject result = a == null ? new JsonObject() : a;
        if (b != null) {
            for (JsonObject.Member member : b) {
                if (overwrite || result.get(member.getName()) == null) {
                    result.set(member.getName(), member.getValue());
                }
            }
        }
        return result;
    }

    public static String formatTime(long ms, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    // ---- UI ----

    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showLoading(final Activity activity) {
        if (activity == null) {
            return;
        }
        MAIN.post(() -> {
            // This is checked on the main thread when the runnable runs. A second showLoading
            // before hideLoading opens no second dialog, and a finishing activity gets none. The
            // dialog is indeterminate and the user cannot cancel it.
            if (loading == null && !activity.isFinishing()) {
                loading = ProgressDialog.show(activity, null, "加载中...", true, false);
            }
        });
    }

    public static void hideLoading() {
        MAIN.post(() -> {
            if (loading != null) {
                loading.dismiss();
                // Cleared so that the next showLoading can open a new dialog.
                loading = null;
            }
        });
    }

    public static boolean isLandscape(Context context) {
        // Reads the current resource configuration, so the answer follows rotation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
