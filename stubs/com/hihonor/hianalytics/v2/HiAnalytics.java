// Stands in for the HiAnalytics SDK's global settings (com.hihonor.hianalytics): keeps the user id events are tied to.
package com.hihonor.hianalytics.v2;

public final class HiAnalytics {
    private static volatile String upid;

    private HiAnalytics() {
    }

    public static void setUPID(String id) {
        upid = id;
    }
}
