/*
 * Runs the channel pay path under Robolectric: the game sends /c/openPay through NorroViaManager,
 * and the SDK pays through whatever IapClient was installed with Iap.setIapClient. The plain
 * IapClient, restored after each test, makes payment fail. PaidStore completes each order at once,
 * records it on the local GameCenterServer, and serves owned purchases and consumes from in-memory
 * lists. Purchases are JSON built by purchase() and signed by sign(), so the SDK's signature check
 * can tell valid ones from forged ones. Each test installs its client and config first, then calls
 * start() and, if needed, login().
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.example.GameActivity;
import cn.norrovia.utils.PreferenceUtil;

import com.eclipsesource.json.JsonObject;
import com.google.gson.Gson;
import com.hihonor.gamecenter.fallback.core.dialog.business.CouponDialog;
import com.hihonor.gamecenter.fallback.core.service.FallbackService;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.GameCenterServer;

/** Channel pay through ULHonor, GCJointSdk and the IAP stand-in (unpaid), or a paid store played here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HonorPayTest {
    /** Private half of the settings' s_sdk_pay_honor_paypublickey: only tests sign purchases. */
    private static final String PRIVATE_KEY = "MIICeOVKLKVYVeavredF5n7MVHZUXREUVnRazjGpQgURUnZRLNYNW1uBR/XS4/s4LU3IsfsKswKwlPEFVB9i+nNuzh15PLLNBseb"
            + "rzhch3pTpXUkXjPUl5riA8YfoKLApAtEq0/5dm2S2FPEDbLiyi4UYystKUE5rcJxu1lBGD7o4QDhnTRYkz7yFQbWF1C4VkoOOPlF"
            + "fxOdrfY9xsn7QfHD4C65XjMLVJWDvZSDtPr/qVQ87xapt8LmGGD6M3OPEPi9nhrBK5luknYtMC79p10Qx9S5D3o2V2wW6FLijMp2"
            + "tnWZN+cr/vq+bxD3YGpar4mUvnbwnE88oW5ZrGfhqs5adMNUftDdnP3GkJjqwlPJ78SgIo5HJqrx4GAEPJIdzW/MDlT+In6rSdNV"
            + "LoECQJMhsyo6SY2O1JPuGO2eALmhMt8OmPEkdWhddVmBfmYRDHGeEamRtRGLJbItsWJDLDuhHVyUj1t+F7Y+cY74+lpJErAA4Rxu"
            + "34YUR7NY92NCosvRQ2Bm/PMGlwoz7JY1aJA7Mo0wJVHUn4a5e0OzovgpUVLZCCyCwgkrxIdTrU9jzl8m+yIZRPcNsL15zZuT9KMP"
            + "Z0exVOzcITY0Us3WeTmgiHdWFibHxBQ18beR+4Xj6+jYo8q36ne4iVUJCMaszIOVsGTUVpOBJEFT31KNvvYPUt66bM+ZigMlk5uu"
            + "Jl04xK4Sa4iZvmponoKBPZL5IVhXp77dGvdDQc4/60/JSDQjJZ5n02BCfUZhBhQmhPisJFxZsCCybq03ksz1vKdqv0p0MEtMSi/T"
            + "Qo9BoS3R++G5uhGxvO3H+lXt65G3QeVvLzZ4pJQB8MvGTFLe";
    /**
     * Filled together by the game listener: index i of rpcData is the data of command i in rpcs.
     */
    private final List<String> rpcs = new ArrayList<>();
    private final List<JsonObject> rpcData = new ArrayList<>();
    /**
     * Set by start(), not setUp, so each test can change config or the IAP client before the
     * activity exists.
     */
    private Activity game;

    /** A store where paying works: an order is paid at once and told to the game-center stand-in. */
    private static class PaidStore extends IapClient {
        /**
         * owned and signatures line up by index: signature i is checked against purchase i, which
         * lets a test pair a forged purchase with another purchase's valid signature.
         */
        final List<String> owned = new ArrayList<>();
        final List<String> signatures = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();
        /**
         * When set, consumeProduct fails with an ApiException (code 60051) and records nothing.
         */
        boolean consumeFails;

        @Override
        public void launchPayFlow(Activity activity, ProductOrderIntentReq request, QuickPayCallback callback) {
            // The cast requires the SDK to send a priced request. The channel order id is "HN-"
            // plus the biz order number, so game order o9 becomes HN-o9 with purchase token
            // token-HN-o9.
            ProductOrderIntentWithPriceReq req = (ProductOrderIntentWithPriceReq) request;
            String orderId = "HN-" + req.getBizOrderNo();
            // Registers the paid order with the server under the current open id and price.
            GameCenterServer.addPaidOrder(NorroViaManager.getOpenId(), orderId, req.getPrice());
            // The success callback runs inside launchPayFlow, so pay() can see the result after a
            // single looper idle.
            callback.onSuccess(new PurchaseResultInfo(), JsonUtil.parse(purchase(req.getProductId(), req.getProductName(), orderId), PurchaseProductInfo.class));
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
            TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
            // The map is serialized with Gson and parsed back by JsonUtil into
            // OwnedPurchasesResult; the task is already complete when returned.
            source.setResult(JsonUtil.parse(new Gson().toJson(Map.of("purchaseList", owned, "sigList", signatures, "sigAlgorithm", "RSA")), OwnedPurchasesResult.class));
            return source.getTask();
        }

        @Override
        public Task<ConsumeResult> consumeProduct(ConsumeReq request) {
            TaskCompletionSource<ConsumeResult> source = new TaskCompletionSource<>();
            if (consumeFails) {
                source.setException(new ApiException(60051, "consume failed"));
            } else {
                consumed.add(request.getPurchaseToken());
                source.setResult(new ConsumeResult());
            }
            return source.getTask();
        }
    }

    private static String purchase(String productId, String productName, String orderId) {
        // Map.of rejects null values, so productId, productName and orderId must all be non-null;
        // purchaseState and consumptionState are both 0.
        return new Gson().toJson(Map.of("productId", productId, "productName", productName, "orderId", orderId,
                "purchaseToken", "token-" + orderId, "purchaseState", 0, "consumptionState", 0));
    }

    /**
     * Signs the UTF-8 bytes of data with SHA256withRSA using PRIVATE_KEY decoded as PKCS#8, and
     * returns the signature in Base64.
     */
    private static String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ULConfig.getConfig().set("s_sdk_game_center_base_url", GameCenterServer.start());
        GameCenterServer.reset();
        // The port is freed as soon as the try block ends, so cloud storage requests are refused
        // at once instead of reaching a real host.
        try (ServerSocket closed = new ServerSocket(0)) {
            ULConfig.getConfig().set("s_sdk_cloud_storage_base_url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FallbackService.class),
                Robolectric.setupService(FallbackService.class).onBind(null));
    }

    /**
     * Iap keeps the client across tests, so the plain client is put back to stop a PaidStore from
     * reaching the next test.
     */
    @After
    public void unpaid() {
        Iap.setIapClient(new IapClient());
    }

    private void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        NorroViaManager.setGameListener((cmd, data) -> {
            rpcs.add(cmd);
            rpcData.add(data);
        });
    }

    /** Logs the test account in (its agreement signed on the server already). */
    private void login() throws Exception {
        // Same setup as a signed account: player-1 is stored locally and marked as signed on the
        // server, so /c/setVersion logs in without any dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("account_sign_in", 0).edit().putString("open_id", "player-1").commit();
        HttpURLConnection connection = (HttpURLConnection) new URL(ULConfig.getConfig().getString("s_sdk_game_center_base_url", "") + "/game/union/sdk/v2/sign/uid").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"uid\":\"player-1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/setVersion\",\"data\":{}}");
        waitFor(() -> "player-1".equals(NorroViaManager.getOpenId()));
        // cloud save syncs at login: let its request (to a closed port) end within this test
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/getUserCloudStorage\",\"data\":{}}");
        // The test goes on only after the cloud request has answered, so its failing reply cannot
        // arrive during a later step.
        waitFor(() -> rpcs.contains("/c/getUserCloudStorageResult"));
    }

    /**
     * Clears both lists first so the result belongs to this request. After one idle of the main
     * looper it returns the last openPayResult, or null when the SDK has not answered yet, for
     * example while waiting on a dialog.
     */
    private JsonObject pay(String data) {
        rpcs.clear();
        rpcData.clear();
        NorroViaManager.onGameRequest("{\"cmd\":\"/c/openPay\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
        int i = rpcs.lastIndexOf("/c/openPayResult");
        return i < 0 ? null : rpcData.get(i);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 60 s of real time, polling as the login test does.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no alert or the latest one is already closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Set<String> tokensKept() {
        // Tokens are kept in the payCacheInfo preferences under purchaseTokens; an empty set comes
        // back when none are stored.
        return PreferenceUtil.getInstance().getStringSet(RuntimeEnvironment.getApplication(), "payCacheInfo", "purchaseTokens", new HashSet<>());
    }

    @Test
    public void payWithoutProductOrWithABadPriceFails() {
        start();
        // An unknown payId fails before the store is called.
        assertEquals("payFailed", pay("{\"payId\":\"none\",\"orderId\":\"o1\"}").getString("result", ""));
        assertEquals("商品配置无效", ShadowToast.getTextOfLatestToast());
        assertEquals("payFailed", pay("{\"payId\":\"gem_60\",\"orderId\":\"o2\",\"price\":\"0\"}").getString("result", ""));
        assertEquals("价格异常:0", ShadowToast.getTextOfLatestToast());
        // Only the toast is checked here: a non-numeric price is rejected with the raw value in
        // the message.
        pay("{\"payId\":\"gem_60\",\"orderId\":\"o3\",\"price\":\"6元\"}");
        assertEquals("价格异常:6元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithoutPublicKeyFails() {
        // An empty public key fails with its own toast before any purchase is attempted.
        ULConfig.getConfig().set("s_sdk_pay_honor_paypublickey", "");
        start();
        assertEquals("payFailed", pay("{\"payId\":\"gem_60\",\"orderId\":\"o1\"}").getString("result", ""));
        assertEquals("支付配置无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidStoreFailsThePayAndScansOwnedPurchasesAgain() {
        List<OwnedPurchasesReq> scans = new ArrayList<>();
        // Counts obtainOwnedPurchases calls and delegates each one to the plain client.
        Iap.setIapClient(new IapClient() {
            @Override
            public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
                scans.add(request);
                return super.obtainOwnedPurchases(request);
            }
        });
        start();
        JsonObject result = pay("{\"payId\":\"gem_60\",\"orderId\":\"o1\",\"payParam\":{\"role\":\"r1\"}}");
        assertEquals("payFailed", result.getString("result", ""));
        assertEquals("r1", result.get("payParam").asObject().getString("role", ""));
        // The plain client's failure code and message are copied into the toast, and the game's
        // payParam is returned unchanged in the result.
        assertEquals("启动支付失败:code=60000,msg=payment cancelled by the user: gem_60", ShadowToast.getTextOfLatestToast());
        // No login ran, so this single owned-purchase scan is the one made after the failed pay.
        assertEquals(1, scans.size());
    }

    @Test
    public void paidOrderIsConsumedAndShowsTheVipHintAndCoupons() throws Exception {
        PaidStore store = new PaidStore();
        Iap.setIapClient(store);
        start();
        login();
        // left by an earlier failed consume of this order
        PreferenceUtil.getInstance().putStringSet(game, "payCacheInfo", "purchaseTokens", Set.of("token-HN-o9"));
        // The token stored beforehand equals this order's token, so a successful consume also
        // removes it from the kept set.
        JsonObject result = pay("{\"payId\":\"gem_980\",\"orderId\":\"o9\"}");
        assertEquals("paySuccess", result.getString("result", ""));
        assertEquals("HN-o9", result.getString("channelOrderId", ""));
        assertEquals(List.of("token-HN-o9"), store.consumed);
        assertTrue(tokensKept().isEmpty());
        // The coupon dialog shows after a delay, so it is polled for; the VIP toast is checked
        // only after it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog && ShadowDialog.getLatestDialog().isShowing());
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("恭喜您升级到青铜2", ((TextView) toast.findViewById(cn.norrovia.example.R.id.text_toast_message)).getText().toString());
        View banner = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The banner's first child holds the pages; one coupon gives one page, whose content
        // description identifies it.
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner.findViewById(cn.norrovia.example.R.id.recycler_view_banner)).getChildAt(0);
        assertEquals(1, pages.getChildCount());
        assertEquals("vip-2", pages.getChildAt(0).getContentDescription());
    }

    @Test
    public void ownedSignedPurchaseIsListedAtLoginAndGivenOnTheNextPay() throws Exception {
        PaidStore store = new PaidStore();
        String valid = purchase("gem_60", "60钻石", "HN-old");
        String forged = purchase("gem_980", "980钻石", "HN-forged");
        store.owned.addAll(List.of(valid, forged));
        // Both purchases carry the signature of the valid one, so the forged purchase fails
        // verification and only 60钻石 is listed.
        store.signatures.addAll(List.of(sign(valid), sign(valid)));
        Iap.setIapClient(store);
        start();
        login();
        waitFor(() -> alert() != null);
        assertEquals("发现您有以下订单商品未发放，再次【点击购买】将直接发放以下商品【60钻石】", shadowOf(alert()).getMessage().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The SDK asks through an alert before answering, so no openPayResult exists yet and pay
        // returns null.
        assertEquals(null, pay("{\"payId\":\"gem_60\",\"orderId\":\"o2\"}"));
        assertEquals("该商品已购买，将直接发放", shadowOf(alert()).getMessage().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer arrives only after the alert is confirmed and the looper idles, and it
        // delivers the old owned purchase instead of starting a new order.
        JsonObject result = rpcData.get(rpcs.lastIndexOf("/c/openPayResult"));
        assertEquals("paySuccess", result.getString("result", ""));
        assertEquals("HN-old", result.getString("channelOrderId", ""));
        assertEquals(List.of("token-HN-old"), store.consumed);
    }

    @Test
    public void failedConsumeKeepsTheToken() {
        PaidStore store = new PaidStore();
        store.consumeFails = true;
        Iap.setIapClient(store);
        start();
        // A failed consume does not fail the pay, which still reports success to the game.
        assertEquals("paySuccess", pay("{\"payId\":\"gem_60\",\"orderId\":\"o5\"}").getString("result", ""));
        // The unconsumed token stays in preferences, as the paid-order test relies on for a later
        // consume.
        assertEquals(Set.of("token-HN-o5"), tokensKept());
    }
}
