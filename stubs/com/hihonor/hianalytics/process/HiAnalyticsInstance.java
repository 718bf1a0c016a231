// Stands in for the HiAnalytics SDK's event sink (com.hihonor.hianalytics): events are written to the log.
package com.hihonor.hianalytics.process;

import android.util.Log;

import java.util.LinkedHashMap;

public class HiAnalyticsInstance {
    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        Log.i("HiAnalytics", "event " + type + " " + eventId + " " + params);
    }

    public void onReport(int type) {
        Log.i("HiAnalytics", "report " + type);
    }
}
