/*
 * Checks that one session's analytics events stay queued until analytics is initialized and the
 * account request is flagged. They must then go out in order with their parameters. A second test
 * checks that the risk SDK initializer keeps only its first call. Reading events first sleeps
 * briefly so the session's reporter thread can deliver before the recorded events are filtered.
 */
package app.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.BangcleInitializer;

import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /** The normal (type 0) analytics events of one session, after its reporter thread has had time to run. */
    private static List<HiAnalyticsInstance.Event> events(UserSession session) throws InterruptedException {
        // Waits 300 ms of real time for the reporter thread. Only type 0 events that carry this
        // session's id are kept, so other sessions' events do not count.
        Thread.sleep(300);
        return HiAnalyticsInstance.events().stream()
                .filter(event -> event.type == 0 && session.getSessionId().equals(event.params.get("session_id")))
                .collect(Collectors.toList());
    }

    @Test
    public void eventsWaitForAnalyticsAndTheAccountRequestThenReachAnalytics() throws Exception {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        session.setUserClickInit(true);
        session.setOpenId("user-1");
        session.getReporter().reportSign("1");
        // Initialization alone is not enough: while the account request is not yet flagged,
        // nothing is sent.
        SdkInitializer.INSTANCE.initialize(true);
        assertTrue(events(session).isEmpty());

        // Once the request is flagged, the earlier sign event is sent together with the new pop-up
        // event, sign first.
        session.setAlreadyRequestMms(true);
        session.getReporter().reportPopShown("32", "102");
        List<HiAnalyticsInstance.Event> sent = events(session);
        assertEquals(List.of("8812000013", "8812002802"), sent.stream().map(event -> event.eventId).collect(Collectors.toList()));
        assertEquals("1", sent.get(0).params.get("sign_type"));
        assertEquals("user-1", sent.get(0).params.get("open_id"));
        assertEquals("32", sent.get(1).params.get("pop_type"));
        assertEquals("102", sent.get(1).params.get("pop_id"));
    }

    @Test
    public void riskSdkStartsOnceWithTheUsersIds() {
        ShadowBuild.setBrand("HONOR");
        ShadowSystemProperties.override("msc.sys.country", "CN");
        // Brand and country are set above, before init. The second call, with other user ids, is
        // ignored, and the single recorded entry holds the first call's three ids followed by
        // 127.0.0.1.
        BangcleInitializer.instance.init(RuntimeEnvironment.getApplication(), "biz-1", "user-1", "union-1");
        BangcleInitializer.instance.init(RuntimeEnvironment.getApplication(), "biz-1", "user-2", "union-2");
        assertEquals(1, t.a.e.INITS.size());
        assertArrayEquals(new String[]{"biz-1", "user-1", "union-1", "127.0.0.1"}, t.a.e.INITS.get(0));
    }
}
