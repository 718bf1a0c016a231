/*
 * Binds an FCConnection to a FallbackService running under Robolectric and sends preference
 * requests over it, collecting every callback (connection result, error or body) in one shared
 * list in arrival order. An int is put, then read back together with a key that was never put, and
 * a get with no bean must fail with a parse error. A second test checks that an exception thrown
 * in a handler's process comes back as the result's error message. await polls the main looper
 * until the list reaches a given size or five seconds pass.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.gamecenter.fallback.core.service.FallbackService;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallbacks;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import preference.handler.BaseRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class PreferenceOverConnectionTest {
    /**
     * Assertions read this list by index only where a single answer was pending; when several
     * replies are in flight, find searches by key instead.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * count is the total number of answers expected so far, not the number of new ones; after 5 s
     * the assertEquals fails and reports the actual size.
     */
    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertEquals(count, answers.size());
    }

    /**
     * Errors and bodies both go into answers; each lambda returns Unit.INSTANCE because the Kotlin
     * function types expect it.
     */
    private void send(FCConnection connection, String api, PreferenceBean bean) {
        connection.<Object>request(api, bean, error -> {
            answers.add(error);
            return Unit.INSTANCE;
        }, body -> {
            answers.add(body);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void putValuesAreStoredAndGetReturnsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService call for this component receives the binder of a service set up here;
        // without this, connect would find no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
        FCConnection connection = new FCConnection(new ConnectionCallbacks() {
            @Override
            public void onConnected() {
                answers.add("connected");
            }

            @Override
            public void onConnectionFailed(ApiException result) {
                answers.add(result);
            }
        });
        connection.connect(app);
        // One answer arrives whether the connection succeeds or fails, so the check on index 0 is
        // what separates the two.
        await(1);
        assertEquals("connected", answers.get(0));
        // Only the key "volume" and the int 7, in the ninth slot, are set for the put.
        send(connection, "preference_put", new PreferenceBean("volume", null, null, null, null, null, null, null, 7, null, null));
        await(2);
        assertEquals("Success put to SP", ((MessageStringBean) answers.get(1)).getMessage());
        // Both gets are sent before waiting, so their replies may come back in either order; find
        // looks them up by key.
        send(connection, "preference_get", new PreferenceBean("volume", null, null, 0, null, null, null, null, null, null, null));
        send(connection, "preference_get", new PreferenceBean("name", null, "none", null, null, null, null, null, null, null, null));
        await(4);
        assertEquals(Integer.valueOf(7), find(4, "volume").getValueInt());
        // "name" is never put in this test, so the "none" that comes back is the string supplied
        // in the request's third slot.
        assertEquals("none", find(4, "name").getValueString());
        send(connection, "preference_get", null);
        await(5);
        // Index 4 is the fifth answer, the only one pending after a request with no bean.
        assertEquals(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, ((ApiException) answers.get(4)).getErrorCode());
    }

    /**
     * The timeout fails the test instead of letting it hang if no result ever comes back.
     */
    @Test(timeout = 10_000)
    public void aHandlerWhoseWorkThrowsAnswersWithTheError() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        BaseRequestHandler handler = new BaseRequestHandler() {
            @Override
            public void process(Request request, ResponseCallback callback) {
                throw new IllegalStateException("no account");
            }
        };
        // The Request gets the executor through a supplier; the IllegalStateException thrown by
        // process must come back as an ApiException that keeps its message.
        ApiException result = handler.handle(new Request(new MessageRequest("login_honor_account", new Bundle(), new Bundle()), () -> executor)).getResult();
        executor.shutdown();
        assertEquals("no account", result.getMessage());
    }

    /**
     * count limits the search to answers already awaited; the AssertionError names the missing
     * key.
     */
    private PreferenceBean find(int count, String key) {
        for (Object answer : answers.subList(0, count)) {
            if (answer instanceof PreferenceBean && key.equals(((PreferenceBean) answer).getKey())) {
                return (PreferenceBean) answer;
            }
        }
        throw new AssertionError("no answer for " + key);
    }
}
