package com.hihonor.gamecenter.fallback.core.bean;

/** An event a web page asks the SDK to report: its id and how to send it. */
public class H5ReportBean {
    private String eventId;
    private boolean maintenance;
    private boolean timely;

    public String getEventId() {
        return eventId;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public boolean isTimely() {
        return timely;
    }
}
