package app.iap.connection;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * Sends the cloud channel's analytics events: each event goes to the log with its id and fields.
 */
public final class EventReporter {
    public static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public void report(Context context, EventBean event) {
        SDKLog.INSTANCE.i("EventReporter", "event " + event.getEventId() + " separate=" + event.getSeparate() + " " + event.getEventMap());
    }
}
