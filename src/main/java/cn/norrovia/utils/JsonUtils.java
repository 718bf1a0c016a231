/*
 * Gives the JSON getters under a second class name. Each of its six methods passes its arguments
 * unchanged to ULTool, so both names behave alike.
 */
package cn.norrovia.utils;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * The JSON getters under the name some modules use; they are ULTool's.
 */
public class JsonUtils {

    public static String getString(JsonObject object, String key, String def) {
        return ULTool.getString(object, key, def);
    }

    public static int getInt(JsonObject object, String key, int def) {
        return ULTool.getInt(object, key, def);
    }

    public static JsonObject getJsonObject(JsonObject object, String key, JsonObject def) {
        return ULTool.getJsonObject(object, key, def);
    }

    public static JsonArray getJsonArray(JsonObject object, String key, JsonArray def) {
        return ULTool.getJsonArray(object, key, def);
    }

    public static JsonObject asJsonObject(JsonValue value, JsonObject def) {
        return ULTool.asJsonObject(value, def);
    }

    /**
     * Same as asJsonObject.
     */
    public static JsonObject toJsonObject(JsonValue value, JsonObject def) {
        return ULTool.asJsonObject(value, def);
    }
}
