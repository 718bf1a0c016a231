/*
 * Builds analytics events for init, payment, messaging, timing and error cases, each as an ordered
 * string map of named fields, and hands them to EventReporter along with the context from
 * ContextHolder. Every report method fills a fresh map and then routes it through reportEvent,
 * either directly or via reportEventWithDefaults. reportEvent stamps in three shared fields, one
 * of which is the zennoRioSource value kept in static state and replaced by setZennoRioSource. The
 * static $default methods resolve bitmask-selected default arguments before calling the matching
 * instance method. Callers reach everything through the single instance field, since the
 * constructor is private.
 */
package app.iap.proxy;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.task.ContextHolder;
import app.iap.connection.EventReporter;
import game.sdk.util.PackageChecker;

public final class ReportManager {
    @NotNull
    public static final ReportManager instance = new ReportManager();
    /**
     * Starts as "" so zennorio_source always has a value even before the setter runs. It is
     * shared by every report.
     */
    @NotNull
    private static String zennoRioSource = "";
    /**
     * Used only when logging a parse failure in reportPaymentPullUp.
     */
    @NotNull
    private static final String LOG_TAG = "ZennoRio_ReportManage";

    private ReportManager() {
    }

    /**
     * Looks up the fixed package name on the next line and falls back to 0 when PackageChecker
     * returns null, so the version field always carries a number.
     */
    private final int getHonorIdVersionCode(Context context) {
        PackageInfo packageInfo = PackageChecker.INSTANCE.getPackageInfo(context, "com.hihonor.id");
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * The msg key is left out entirely when the text is null or empty, so receivers see no msg key
     * rather than an empty one.
     */
    public final void reportMmsError(int n, @Nullable String string) {
        LinkedHashMap<String, String> stringHashMap = new LinkedHashMap<>();
        stringHashMap.put("error_code", String.valueOf(n));
        boolean bl = string == null || string.length() == 0;
        if (!bl) {
            stringHashMap.put("msg", string.toString());
        }

        // The version code is looked up again on every call and is never cached, so a package
        // update between calls shows up in the next report.
        stringHashMap.put("mms_app_version_code", String.valueOf(getHonorIdVersionCode(ContextHolder.getInstance().getContext())));
        // With mask 4, bit 4 is set, so the helper replaces this false with true and the event
        // goes out with separate set to true; the map is kept because bit 2 is clear.
        ReportManager.reportEventWithDefaults(this, "8812000038", stringHashMap, false, 4, null);
    }

    /**
     * All three strings must be non-null, and the int code is written as decimal text under
     * message_code.
     */
    public final void reportMessage(int n, @NotNull String businessType, @NotNull String messageId, @NotNull String type) {
        Intrinsics.checkNotNullParameter(businessType, "businessType");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(type, "type");
        LinkedHashMap<String, String> stringHashMap = new LinkedHashMap<>();
        stringHashMap.put("message_code", String.valueOf(n));
        stringHashMap.put("business_type", businessType);
        stringHashMap.put("message_id", messageId);
        stringHashMap.put("type", type);
        ReportManager.reportEventWithDefaults(this, "8812000042", stringHashMap, false, 4, null);
    }

    /**
     * Calls reportEvent directly with true, skipping the defaults helper; the duration and code
     * are written as decimal text.
     */
    public final void reportTimeConsuming(long l, int exception, @Nullable String string) {
        LinkedHashMap<String, String> stringHashMap = new LinkedHashMap<>();
        stringHashMap.put("time_consuming", String.valueOf(l));
        stringHashMap.put("error_code", String.valueOf(exception));
        if (!(string == null || string.length() == 0)) {
            stringHashMap.put("msg", string.toString());
        }

        reportEvent("8812003131", stringHashMap, true);
    }

    // Default-argument bridge: bits in n2 select which parameters take their defaults.
    public static void reportTimeConsuming$default(ReportManager reportManager, long l, int n, String message, int n2, Object object) {
        // Bit 2 marks the second parameter and bit 4 the third; for example mask 6 produces
        // error_code "0" and no msg key, while l is always passed through.
        if ((n2 & 2) != 0) {
            n = 0;
        }

        if ((n2 & 4) != 0) {
            message = null;
        }

        reportManager.reportTimeConsuming(l, n, message);
    }

    public final void setZennoRioSource(@NotNull String stringLocal) {
        // Rejects null, so reportEvent never puts a null zennorio_source.
        Intrinsics.checkNotNullParameter(stringLocal, "<set-?>");
        ReportManager.zennoRioSource = stringLocal;
    }

    /**
     * stat is stored as pay_order_id, the long messageId as pay_order_finish_time and payStartTime
     * as msg; price, payMoney and errorCode are copied as given.
     */
    public final void reportPayOrder(@NotNull String errorCode, @Nullable String stat, @Nullable Boolean goodsName, @NotNull String price, @NotNull String payMoney, long messageId, @NotNull String purchaseProductInfo, @Nullable String payStartTime) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(payMoney, "payMoney");
        Intrinsics.checkNotNullParameter(purchaseProductInfo, "purchaseProductInfo");
        LinkedHashMap<String, String> stringHashMap = new LinkedHashMap<>();
        stringHashMap.put("error_code", errorCode);
        stringHashMap.put("pay_order_price", price);
        String string = stat;

        // A null stat becomes "", so pay_order_id is present in every pay-order event.
        if (string == null)
            string = "";
        stringHashMap.put("pay_order_id", string);
        stringHashMap.put("pay_order_money", payMoney);
        stringHashMap.put("pay_order_finish_time", String.valueOf(messageId));
        // Starts true and flips only for non-empty text, so null and "" both leave msg out.
        boolean isNullOrEmpty = true;
        if (!(payStartTime == null || payStartTime.length() == 0))
            isNullOrEmpty = false;
        if (!isNullOrEmpty)
            stringHashMap.put("msg", payStartTime.toString());
        ReportManager.reportEventWithDefaults(this, "8812003135", stringHashMap, false, 4, null);
    }

    public static void reportPayOrder$default(ReportManager reportManager, String string, String string2, Boolean bl, String string3, String string4, long l, String string5, String string6, int n, Object object) {
        // 0x80 is the bit for the eighth parameter, payStartTime; it is the only default here, so
        // a set bit simply means no msg key.
        if ((n & 0x80) != 0) {
            string6 = null;
        }

        reportManager.reportPayOrder(string, string2, bl, string3, string4, l, string5, string6);
    }

    /**
     * msg and detail are JSON texts parsed into the two order request types; each parsed field
     * that is non-empty, plus productType and needSandboxTest in every case, is copied into the
     * event.
     */
    public final void reportPaymentPullUp(@NotNull String errorCode, @Nullable String msg, @Nullable String detail) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        LinkedHashMap<String, String> stringHashMap = new LinkedHashMap<>();
        stringHashMap.put("error_code", errorCode);
        // Any Throwable from parsing is kept rather than rethrown, so the event is still sent
        // after the failure is logged.
        Throwable failure = null;
        try {
            if (!(msg == null || msg.length() == 0)) {
                JsonUtil jsonUtil = JsonUtil.INSTANCE;
                ProductOrderIntentReq orderIntentReq = (ProductOrderIntentReq) jsonUtil.parse(msg, ProductOrderIntentReq.class);
                if (orderIntentReq != null) {
                    stringHashMap.put("productType", String.valueOf(orderIntentReq.getProductType()));
                    String productId = orderIntentReq.getProductId();
                    if (!(productId == null || productId.length() == 0))
                        stringHashMap.put("productId", productId);
                    String bizOrderNo = orderIntentReq.getBizOrderNo();
                    if (!(bizOrderNo == null || bizOrderNo.length() == 0))
                        stringHashMap.put("bizOrderNo", bizOrderNo);
                    String developerPayload = orderIntentReq.getDeveloperPayload();
                    if (!(developerPayload == null || developerPayload.length() == 0))
                        stringHashMap.put("developerPayload", developerPayload);
                    stringHashMap.put("needSandboxTest", String.valueOf(orderIntentReq.getNeedSandboxTest()));
                }
            }

            // detail is parsed after msg, so keys both can set (productType, productId,
            // bizOrderNo, developerPayload, needSandboxTest) take detail's values but keep their
            // first insertion position in the LinkedHashMap.
            if (!(detail == null || detail.length() == 0)) {
                JsonUtil jsonUtil2 = JsonUtil.INSTANCE;
                ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq = (ProductOrderIntentWithPriceReq) jsonUtil2.parse(detail, ProductOrderIntentWithPriceReq.class);
                if (productOrderIntentWithPriceReq != null) {
                    stringHashMap.put("productType", String.valueOf(productOrderIntentWithPriceReq.getProductType()));
                    String productId = productOrderIntentWithPriceReq.getProductId();
                    if (!(productId == null || productId.length() == 0))
                        stringHashMap.put("productId", productId);
                    String currency = productOrderIntentWithPriceReq.getCurrency();
                    if (!(currency == null || currency.length() == 0))
                        stringHashMap.put("currency", currency);
                    // The price is written with String.valueOf, so it is always present, unlike
                    // the string fields that are skipped when empty.
                    stringHashMap.put("price", String.valueOf(productOrderIntentWithPriceReq.getPrice()));
                    String productName = productOrderIntentWithPriceReq.getProductName();
                    if (!(productName == null || productName.length() == 0))
                        stringHashMap.put("productName", productName);
                    String productDesc = productOrderIntentWithPriceReq.getProductDesc();
                    if (!(productDesc == null || productDesc.length() == 0))
                        stringHashMap.put("productDesc", productDesc);
                    String bizOrderNo = productOrderIntentWithPriceReq.getBizOrderNo();
                    if (!(bizOrderNo == null || bizOrderNo.length() == 0))
                        stringHashMap.put("bizOrderNo", bizOrderNo);
                    String developerPayload = productOrderIntentWithPriceReq.getDeveloperPayload();
                    if (!(developerPayload == null || developerPayload.length() == 0))
                        stringHashMap.put("developerPayload", developerPayload);
                    stringHashMap.put("needSandboxTest", String.valueOf(productOrderIntentWithPriceReq.getNeedSandboxTest()));
                }
            }
        } catch (Throwable throwable) {
            failure = throwable;
        }
        // Fields added before the failure remain in the map, so a partly filled event is reported.
        if (failure != null) {
            SDKLog.INSTANCE.e(LOG_TAG, "paymentPullUp-> " + failure);
        }

        ReportManager.reportEventWithDefaults(this, "8812003134", stringHashMap, false, 4, null);
    }

    public static void reportPaymentPullUp$default(ReportManager reportManager, String string, String string2, String string3, int n, Object object) {
        // Defaults are "", which the emptiness checks treat as absent, so defaulted arguments
        // cause no parsing at all.
        if ((n & 2) != 0) {
            string2 = "";
        }

        if ((n & 4) != 0) {
            string3 = "";
        }

        reportManager.reportPaymentPullUp(string, string2, string3);
    }

    /**
     * Adds game_type, zennorio_source and report_source into the caller's own map, overwriting
     * any values the caller put under those keys. All events from this class go out through here.
     */
    public final void reportEvent(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean separate) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        // Because the three puts run last, they win over any caller value, while a key the caller
        // already had keeps its earlier place in iteration order.
        eventMap.put("game_type", "cloud");
        eventMap.put("zennorio_source", ReportManager.zennoRioSource);
        eventMap.put("report_source", "sdk_cloud_game");
        // The context is fetched from ContextHolder on every call rather than stored, so it must
        // be available whenever an event is reported.
        EventReporter.instance.report(ContextHolder.getInstance().getContext(), new EventBean(eventId, eventMap, separate));
    }

    /**
     * Bit 2 replaces the map and bit 4 forces separate to true; for example mask 4 with false
     * yields reportEvent(id, sameMap, true), and mask 6 would send a new empty map instead.
     */
    public static void reportEventWithDefaults(ReportManager reportManager, String string, LinkedHashMap linkedHashMap, boolean bl, int n, Object object) {
        if ((n & 2) != 0) {
            // A fresh map is created here, so a caller's null is never passed on to reportEvent.
            linkedHashMap = new LinkedHashMap();
        }

        if ((n & 4) != 0) {
            bl = true;
        }

        reportManager.reportEvent(string, linkedHashMap, bl);
    }

    public final void reportInit() {
        // The map starts empty, so the init event carries only the three shared fields, and mask 4
        // makes it separate.
        ReportManager.reportEventWithDefaults(this, "8812003107", new LinkedHashMap<>(), false, 4, null);
    }
}
