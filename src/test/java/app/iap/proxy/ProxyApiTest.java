/*
 * Exercises ProxyApi over a CloudHostClient subclass that records the message code of every
 * request before passing it on. Tests can therefore check both the reply and which codes went out.
 * Requests are held until the host has seen its first frame; firstFrame produces that by advancing
 * the main looper by the host's delay, and idle then lets replies reach the callbacks. The shared
 * Result records whichever success or failure arrives, for both the API callback and the pay
 * callback. Tests that need a signed-in user set a token in SessionStore first.
 */
package app.iap.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.game.center.cloud.sdk.util.SessionStore;
import app.task.ContextHolder;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.zennorio.host.CloudHostClient;
import com.hihonor.gamecenter.zennorio.message.CloudMessageCodec;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** ProxyApi over the cloud channel, against the cloud host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProxyApiTest {

    /** The host stand-in, recording the codes of the requests it receives. */
    static class RecordingHost extends CloudHostClient {
        final List<Integer> received = new ArrayList<>();

        @Override
        public void send(String messageJson) {
            // The code is parsed from the outgoing JSON before super.send, so a request is
            // recorded only once it actually leaves ProxyApi. Calling super keeps the host's own
            // replies coming.
            received.add(new CloudMessageCodec().parseMessage(messageJson).messageCode());
            super.send(messageJson);
        }
    }

    /** What an APICallback or QuickPayCallback got. */
    static class Result implements APICallback, IapClient.QuickPayCallback {
        String success;
        /**
         * Boxed so that null means no failure arrived; tests compare it with Integer.valueOf of
         * the expected code.
         */
        Integer failureCode;
        String failureMessage;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            failureCode = errorCode;
            failureMessage = errorMsg;
        }

        @Override
        public void onSuccess(PurchaseResultInfo resultInfo, PurchaseProductInfo productInfo) {
            // Only the order id is kept, so a pay success shows up in success the same way an API
            // success does.
            success = productInfo.getOrderId();
        }

        @Override
        public void onFail(ApiException exception) {
            // Pay failures are passed to onFailure so failureCode and failureMessage cover both
            // callback kinds.
            onFailure(exception.getErrorCode(), exception.getMessage());
        }
    }

    private RecordingHost host;
    private ProxyApi api;

    @Before
    public void setUp() {
        ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        host = new RecordingHost();
        api = new ProxyApi(host);
    }

    private void firstFrame() {
        // Advances fake time by exactly the host's first-frame delay; before this, requests stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloudHostClient.FIRST_FRAME_DELAY_MILLIS));
    }

    private void idle() {
        // Runs only tasks that are already due, without moving the clock, which is enough once the
        // first frame has passed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UserGameInfoParam role() {
        // The same role each time, with id r1 and name 勇者, which the report test later looks up in
        // the host.
        return new UserGameInfoParam("r1", "勇者", 12, "s1", "一区", "第三章", Collections.emptyMap());
    }

    @Test
    public void initOverTheCloudChannelGivesTheLoginIdentity() throws Exception {
        firstFrame();
        Result result = new Result();
        api.initSdk(new AppParams.Builder().setAppId("1001").build(), 0, false, result);
        idle();
        // The success string is JSON holding an openid prefixed cloud- and a non-empty token, and
        // exactly one request, code 10000, reached the host.
        JSONObject identity = new JSONObject(result.success);
        assertTrue(identity.getString("openid").startsWith("cloud-"));
        assertFalse(identity.getString("token").isEmpty());
        assertEquals(Collections.singletonList(10000), host.received);
    }

    @Test
    public void initWithoutAppIdIsRefusedByTheHost() {
        firstFrame();
        Result result = new Result();
        // All-null arguments carry no app id; the host refuses with BAD_REQUEST, and that code
        // comes back through onFailure.
        api.initSdk(null, null, null, result);
        idle();
        assertEquals(Integer.valueOf(CloudHostClient.BAD_REQUEST), result.failureCode);
    }

    @Test
    public void messagesWaitForTheFirstFrameAndAgainAfterOnStop() {
        // Sent before the first frame. After idling, the task is still incomplete and nothing has
        // reached the host; the first frame alone then lets it succeed.
        Task<OwnedPurchasesResult> early = api.getOwnedPurchases(new OwnedPurchasesReq());
        idle();
        assertFalse(early.isComplete());
        assertTrue(host.received.isEmpty());
        firstFrame();
        assertTrue(early.isSuccessful());

        // An onStop status holds outgoing requests again, and firstFrameArrival releases the one
        // that was held.
        host.pushVisibleStatus("onStop");
        Task<OwnedPurchasesResult> stopped = api.getOwnedPurchases(new OwnedPurchasesReq());
        idle();
        assertFalse(stopped.isComplete());
        host.pushVisibleStatus("firstFrameArrival");
        idle();
        assertTrue(stopped.isSuccessful());
    }

    @Test
    public void payWhileLoggedInGoesOutAs20010AndEndsUnpaid() {
        firstFrame();
        // With a token set, the pay request goes out as code 20010. With the default store client
        // the flow ends as ORDER_STATE_CANCEL and no order id.
        SessionStore.INSTANCE.setToken("stored-token");
        ProductOrderIntentWithPriceReq request = new ProductOrderIntentWithPriceReq();
        request.setProductId("gem_60");
        request.setPrice(600);
        Result result = new Result();
        api.launchPayFlowWithPrice(Robolectric.buildActivity(Activity.class).get(), request, result);
        idle();
        assertEquals(Collections.singletonList(20010), host.received);
        assertEquals(Integer.valueOf(IapClient.ORDER_STATE_CANCEL), result.failureCode);
        assertEquals(null, result.success);
    }

    @Test
    public void aPaidStoreCompletesThePayFlowWithTheOrder() {
        // Replaces the store client for this test with one whose launchPayFlow succeeds at once,
        // using an order id built from the product id. The finally block puts back a plain client
        // so later tests see the default one.
        Iap.setIapClient(new IapClient() {
            @Override
            public void launchPayFlow(Activity activity, ProductOrderIntentReq request, QuickPayCallback callback) {
                String product = "{\"orderId\":\"order-" + request.getProductId() + "\",\"purchaseToken\":\"t1\",\"price\":\"6.00\",\"payMoney\":\"6.00\"}";
                // The product info passed here is null, so the order id asserted below can only
                // come from the purchaseProductInfo JSON string inside the result info.
                callback.onSuccess(JsonUtil.parse(JsonUtil.toJson(Collections.singletonMap("purchaseProductInfo", product)),
                        PurchaseResultInfo.class), null);
            }
        });
        try {
            firstFrame();
            SessionStore.INSTANCE.setToken("stored-token");
            ProductOrderIntentWithPriceReq request = new ProductOrderIntentWithPriceReq();
            request.setProductId("gem_60");
            Result result = new Result();
            api.launchPayFlowWithPrice(Robolectric.buildActivity(Activity.class).get(), request, result);
            idle();
            assertEquals("order-gem_60", result.success);
        } finally {
            Iap.setIapClient(new IapClient());
        }
    }

    @Test
    public void iapQueriesCompleteTheirTasks() {
        firstFrame();
        // Each query is idled before the next, so the host sees them one at a time. The recorded
        // codes then follow call order: owned 20060, consume 20020, products 20040, cancel 20050.
        Task<OwnedPurchasesResult> owned = api.getOwnedPurchases(new OwnedPurchasesReq());
        idle();
        ConsumeReq consume = new ConsumeReq();
        consume.setPurchaseToken("token-1");
        Task<?> consumed = api.consumeProduct(consume);
        idle();
        Task<ProductInfoResult> products = api.getProductInfo(new ProductInfoReq());
        idle();
        Task<Object> cancelled = api.cancelSubscription(new CancelSubscriptionResultReq());
        idle();

        // Owned purchases and product info succeed with empty lists, while consume and cancel fail
        // with ORDER_NOT_OWNED.
        assertTrue(owned.getResult().getPurchaseList().isEmpty());
        assertEquals(IapClient.ORDER_NOT_OWNED, consumed.getException().getErrorCode());
        assertTrue(products.getResult().getProductInfoList().isEmpty());
        assertEquals(IapClient.ORDER_NOT_OWNED, cancelled.getException().getErrorCode());
        assertEquals(List.of(20060, 20020, 20040, 20050), host.received);
    }

    @Test
    public void roleReportAndCommunityJumpGetTheirReplies() {
        firstFrame();
        SessionStore.INSTANCE.setToken("stored-token");
        Result report = new Result();
        api.reportGameInfo(role(), report);
        idle();
        Result jump = new Result();
        api.jumpToCommunity(jump);
        idle();
        assertEquals("report game info success", report.success);
        // The host keeps reported roles by role id, so r1 maps back to the role sent above.
        assertEquals("勇者", host.getReportedRoles().get("r1").getRoleName());
        assertEquals("jump to community success", jump.success);
    }

    @Test
    public void roleReportWhileNotLoggedInFailsLocally() {
        firstFrame();
        Result report = new Result();
        // No token is set in this test. The call fails with GAME_STATE_NOT_LOGIN and no message
        // reaches the host.
        api.reportGameInfo(role(), report);
        idle();
        assertEquals(Integer.valueOf(ErrorCode.GAME_STATE_NOT_LOGIN.getCode()), report.failureCode);
        assertTrue(host.received.isEmpty());
    }

    @Test
    public void callsTooOftenFailWithFrequentlyCalling() {
        firstFrame();
        SessionStore.INSTANCE.setToken("stored-token");
        Result seventh = new Result();
        // Six calls in a row pass the limit check. The seventh is refused with
        // FREQUENTLY_CALLING_METHOD_ERROR synchronously, since no idle runs before the assertion.
        for (int i = 0; i < 6; i++) {
            api.jumpToCommunity(new Result());
        }
        api.jumpToCommunity(seventh);
        assertEquals(Integer.valueOf(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode()), seventh.failureCode);
        Result secondInit = new Result();
        // For init the limit is tighter: a second call straight after the first is already
        // refused.
        api.initSdk(null, null, null, new Result());
        api.initSdk(null, null, null, secondInit);
        assertEquals(Integer.valueOf(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode()), secondInit.failureCode);
    }

    @Test
    public void envReadyIsAnsweredLocally() {
        // Answered without the first frame and without idling: the result is ready at once with
        // status 1, and the host receives nothing.
        Task<IsEnvReadyResult> ready = api.checkEnvReady();
        assertEquals(1, ready.getResult().getEnvStatus());
        assertTrue(host.received.isEmpty());
    }
}
