// Stands in for the HiAnalytics SDK's event sink (com.hihonor.hianalytics): each event is written to
// the log and kept in memory (type, id, fields) where a run can read it back.
package com.hihonor.hianalytics.process;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HiAnalyticsInstance {
    /** One event as it was given: type 0 normal, 1 maintenance. */
    public static final class Event {
        public final int type;
        public final String eventId;
        public final LinkedHashMap<String, String> params;

        Event(int type, String eventId, LinkedHashMap<String, String> params) {
            this.type = type;
            this.eventId = eventId;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    /** The events given so far, oldest first. */
    public static synchronized List<Event> events() {
        return new ArrayList<>(EVENTS);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        synchronized (HiAnalyticsInstance.class) {
            EVENTS.add(new Event(type, eventId, new LinkedHashMap<>(params)));
        }
        Log.i("HiAnalytics", "event " + type + " " + eventId + " " + params);
    }

    public void onReport(int type) {
        Log.i("HiAnalytics", "report " + type);
    }
}
