/*
 * Holds one event's id, parameters and maintenance flag as given, for reporting later.
 */
package app.report;

import java.util.LinkedHashMap;

/** An event kept until it can be reported. */
final class CacheEvent {
    private final String eventId;
    /**
     * The map reference is stored without copying, so later changes by the caller show here;
     * LinkedHashMap keeps parameter insertion order.
     */
    private final LinkedHashMap<String, String> params;
    private final boolean maintenance;

    CacheEvent(String eventId, LinkedHashMap<String, String> params, boolean maintenance) {
        this.eventId = eventId;
        this.params = params;
        this.maintenance = maintenance;
    }

    String getEventId() {
        return eventId;
    }

    LinkedHashMap<String, String> getParams() {
        return params;
    }

    boolean isMaintenance() {
        return maintenance;
    }
}
