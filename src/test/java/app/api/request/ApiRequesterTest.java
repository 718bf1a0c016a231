/*
 * Runs the SDK's request path under Robolectric against a local game-center server started in
 * setUp, whose address goes into the setting the HTTP stack reads. Each test issues calls through
 * a fresh UserSession and waits for the callback by polling and draining the main looper, where
 * answers are posted. One test follows a device through signing the agreement and a later
 * agreement update; the other points the address at a closed port.
 */
package app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.GameCenterServer;
import cn.norrovia.base.ULConfig;

import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.cons.HttpErrorCode;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.RequestCallback;

/** ApiRequester calls through the SDK's HTTP stack (GRS address from the setting) to the game-center stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest {
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        GameCenterServer.reset();
        session = new UserSession(RuntimeEnvironment.getApplication());
        session.setSdkVersionName("2.0.14.301");
    }

    @Test
    public void deviceSignsTheAgreementAndSeesItsUpdate() throws Exception {
        assertFalse(queryDevice().getHasUUIDAgreed());
        AtomicReference<Object> signed = new AtomicReference<>();
        session.getApi().reportUdid(new UdidReq(), callback(signed));
        await(signed);

        QuerySignByUdidBean agreed = queryDevice();
        assertTrue(agreed.getHasUUIDAgreed() && agreed.getHasUUIDAgreedLatest());

        GameCenterServer.updateAgreement("用户协议已更新", "隐私政策已更新");
        QuerySignByUdidBean updated = queryDevice();
        // After the update the device still counts as having agreed, but no longer to the latest
        // text.
        assertTrue(updated.getHasUUIDAgreed());
        assertFalse(updated.getHasUUIDAgreedLatest());
        assertEquals("用户协议已更新", updated.getAgreementUpdateContent());
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorCode() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // that port with nothing listening, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        ULConfig.getConfig().set("s_sdk_game_center_base_url", "http://127.0.0.1:" + port);
        AtomicReference<Object> result = new AtomicReference<>();
        session.getApi().querySignByUdid(callback(result));
        assertEquals(HttpErrorCode.NETWORK_ERROR, await(result));
    }

    private QuerySignByUdidBean queryDevice() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        session.getApi().querySignByUdid(callback(result));
        QuerySignByUdidResp resp = (QuerySignByUdidResp) await(result);
        assertTrue(resp.isSuccess());
        return resp.getData();
    }

    /** The answer on success, the error code on failure; only on the main thread. */
    private static <T> RequestCallback<T> callback(AtomicReference<Object> result) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                // Success is required to arrive on the main looper's thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure stores the Integer code. A success with null data would leave the slot
                // empty, so await would run out its time.
                result.set(code);
            }
        };
    }

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // callbacks posted there from the network thread run. If time runs out, null is returned.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
