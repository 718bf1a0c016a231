package cn.norrovia.module.sdk;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * SDK statistics.
 */
public class ULAccountTask {
    /** {category:{key:{count, msg}}}: how often each event was reported, and its last message. */
    public static JsonObject eventRecords = new JsonObject();

    public static synchronized void reportEvent(String eventId, String value, String msg) {
        JsonValue category = eventRecords.get(eventId);
        if (category == null) {
            category = new JsonObject();
            eventRecords.set(eventId, category);
        }
        JsonValue item = category.asObject().get(value);
        int count = item == null ? 0 : item.asObject().getInt("count", 0);
        category.asObject().set(value, new JsonObject().add("count", count + 1).add("msg", msg));
    }
}
