/*
 * Parses the asset config lazily, once, and serves the module list and the config values from that
 * parsed tree until reload clears it, which NorroVia.attachBaseContext calls.
 */
package cn.norrovia.base;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings: assets/norrovia_config.json, {"modules":[names], "config":{key:value}}.
 */
public class ULConfig {
    private static final String TAG = "ULConfig";
    public static final String CONFIG_FILE = "norrovia_config.json";

    private static JsonObject root;

    /**
     * Synchronized so that concurrent first callers parse the file only once;
     * NorroVia.getApplication must already be set.
     */
    private static synchronized JsonObject root() {
        if (root == null) {
            try (Reader reader = new InputStreamReader(NorroVia.getApplication().getAssets().open(CONFIG_FILE),
                    StandardCharsets.UTF_8)) {
                root = Json.parse(reader).asObject();
            } catch (Exception e) {
                Logger2.error(TAG, "cannot read " + CONFIG_FILE + ": " + e);
                root = new JsonObject();
            }
        }
        return root;
    }

    static synchronized void reload() {
        root = null;
    }

    /** The config keys; a test or a run may change values in place. */
    public static JsonObject getConfig() {
        JsonValue config = root().get("config");
        // A missing or non-object config is replaced by a stored empty object, so edits to the
        // returned object last until reload.
        if (config == null || !config.isObject()) {
            root().set("config", new JsonObject());
            config = root().get("config");
        }
        return config.asObject();
    }

    public static List<String> getModules() {
        List<String> modules = new ArrayList<>();
        JsonValue list = root().get("modules");
        if (list != null && list.isArray()) {
            for (JsonValue name : list.asArray()) {
                modules.add(name.asString());
            }
        }
        return modules;
    }

    public static String getGameId() {
        return cn.norrovia.utils.ULTool.getConfigString("s_sdk_game_id", "");
    }

    public static int getGameIdValue() {
        try {
            // "42" gives 42; an empty or non-numeric id gives 0.
            return Integer.parseInt(getGameId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Root of the module backend (rank lists add "/rank"). */
    public static String getBaseUrl() {
        return cn.norrovia.utils.ULTool.getConfigString("s_sdk_base_url", "");
    }
}
