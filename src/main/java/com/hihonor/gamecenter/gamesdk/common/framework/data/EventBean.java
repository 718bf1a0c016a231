package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One analytics event: its id, its fields in order, and whether it is sent on its own.
 */
public class EventBean implements Serializable {
    private final String eventId;
    private final LinkedHashMap<String, String> eventMap;
    private final boolean separate;

    public EventBean(String eventId, LinkedHashMap<String, String> eventMap, boolean separate) {
        this.eventId = eventId;
        this.eventMap = eventMap;
        this.separate = separate;
    }

    public final String getEventId() {
        return eventId;
    }

    public final LinkedHashMap<String, String> getEventMap() {
        return eventMap;
    }

    public final boolean getSeparate() {
        return separate;
    }
}
