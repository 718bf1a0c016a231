/*
 * Builds analytics events from UI, login and payment actions, adds session and device fields to
 * them, and hands them to the HiAnalytics instance that SdkInitializer holds. Most report methods
 * fill a small map and call reportEventAsync, which posts the work to a lazily created background
 * handler. There reportEventInternal either sends the event at once or stores it in
 * cacheEventList. It stores it when the analytics instance is absent, or when the session has not
 * yet both requested MMS and seen the user click init. flushCache, reached through the
 * CacheFlushable flush callback, drains that list once the same three conditions hold, while
 * sendEvent is a separate synchronous path that skips both the gate and the cache.
 */
package app.report;

import android.os.Build;
import android.os.Handler;

import com.hihonor.gamecenter.fallback.core.bean.ProductOrderIntentReq;
import com.hihonor.gamecenter.fallback.core.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import game.sdk.util.GsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.task.ContextHolder;
import game.sdk.util.SdkEnv;
import game.sdk.util.PackageChecker;
import game.sdk.util.DeviceInfo;
import game.sdk.util.NetworkUtil;
import game.sdk.util.OsUtil;

public final class EventReporter implements CacheFlushable {

    /**
     * Log tag for the debug and error lines below; reportLoadTime and reportSessionInfo log
     * without it.
     */
    @NotNull
    private final String tag = "ReportManage";
    /**
     * HiAnalytics event type for normal reporting. Nothing in this class assigns it, so it keeps
     * the int default 0 and every sent event goes out under type 0 first.
     */
    private int normalEventType;
    /**
     * Second event type, 1, used in addition to type 0 whenever an event carries the maintenance
     * flag.
     */
    private final int maintenanceEventType = 1;

    /**
     * Device model remembered by sendEvent, filled from Build.MODEL whenever it is null or empty.
     * reportEventInternal does not read it and takes the model from DeviceInfo instead.
     */
    @Nullable
    private String deviceModel;

    /**
     * The "reporter" thread starts only when the first event is posted. Kotlin's lazy(initializer)
     * uses synchronized mode, so concurrent first calls still build a single handler.
     */
    @NotNull
    private final Lazy<Handler> handlerLazy;

    /**
     * Events held back while reporting is not yet possible. The list is a synchronized wrapper and
     * is also locked explicitly in cacheEvent and flushCache, so a flush's copy-then-clear runs as
     * one step against concurrent adds.
     */
    @NotNull
    private final List<CacheEvent> cacheEventList;

    /**
     * Supplies the client identity, openId, session id and tracking parameter read at send time.
     * It also holds the two readiness flags that decide between sending and caching.
     */
    @NotNull
    private final UserSession session;

    /**
     * Every field is set before the instance registers with SdkInitializer, so a flush triggered
     * through that registration never sees a null list or a null lazy.
     */
    public EventReporter(@NotNull UserSession session) {
        Lazy<Handler> lazy;
        this.session = session;
        List<CacheEvent> list = Collections.synchronizedList(new ArrayList());
        this.cacheEventList = list;
        lazy = LazyKt.lazy(ReporterHandlerFactory.INSTANCE);
        this.handlerLazy = lazy;
        // Registration lets SdkInitializer reach flush(); unregister() reverses it.
        SdkInitializer.INSTANCE.register(this);
    }

    /**
     * Default-argument bridge: mask bit 4 replaces popId with null. Example: mask 4 with popId "x"
     * calls reportPopClick(popType, clickType, null), so no pop_id is sent.
     */
    public static void reportPopClick$default(EventReporter eventReporter, String str, String str2, String str3, int i, Object obj) {
        if ((i & 4) != 0) {
            str3 = null;
        }
        eventReporter.reportPopClick(str, str2, str3);
    }

    /**
     * Mask bit 8 forces the boolean to false, giving toast_type "2". Bit 0x10 sets marketDlType to
     * "", which reportDownloadClick then leaves out as empty. Example: mask 0x18 yields
     * reportDownloadClick(a, b, c, false, "").
     */
    public static void reportDownloadClick$default(EventReporter eventReporter, String str, String str2, String str3, boolean z, String str4, int i, Object obj) {
        if ((i & 8) != 0) {
            z = false;
        }
        if ((i & 0x10) != 0) {
            str4 = "";
        }
        eventReporter.reportDownloadClick(str, str2, str3, z, str4);
    }

    /**
     * Mask bit 1 zeroes errorCode and bit 2 nulls msg. So mask 3 reports error_code "0" with no
     * msg key.
     */
    public static void reportErrorCode$default(EventReporter eventReporter, int i, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            str = null;
        }
        eventReporter.reportErrorCode(i, str);
    }

    /**
     * Same mask handling as reportErrorCode$default, but forwards to reportErrorMessage.
     */
    public static void reportErrorMessage$default(EventReporter eventReporter, int i, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            str = null;
        }
        eventReporter.reportErrorMessage(i, str);
    }

    /**
     * Mask bit 2 swaps in a fresh empty map, and bit 4 forces the maintenance flag to true
     * whatever was passed. Calls in this class that use mask 4 pass false, so those events are
     * still sent under both event types.
     */
    public static void reportEventAsync$default(EventReporter eventReporter, String str, LinkedHashMap linkedHashMap, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            linkedHashMap = new LinkedHashMap();
        }
        if ((i & 4) != 0) {
            z = true;
        }
        eventReporter.reportEventAsync(str, linkedHashMap, z);
    }

    /**
     * Mask bits 8, 0x10 and 0x20 reset expandType to null, errorCode to 0 and msg to null. type,
     * sceneType and duration are always taken as passed.
     */
    public static void reportLoadTime$default(EventReporter eventReporter, String str, String str2, long j, String str3, int i, String str4, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            str3 = null;
        }
        if ((i2 & 0x10) != 0) {
            i = 0;
        }
        if ((i2 & 0x20) != 0) {
            str4 = null;
        }
        eventReporter.reportLoadTime(str, str2, j, str3, i, str4);
    }

    /**
     * Mask bit 2 nulls popId, which drops pop_id from the event.
     */
    public static void reportPopShown$default(EventReporter eventReporter, String str, String str2, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = null;
        }
        eventReporter.reportPopShown(str, str2);
    }

    /**
     * Mask bit 2 zeroes errorCode and bit 4 nulls msg; isRealName is never defaulted.
     */
    public static void reportRealNameResult$default(EventReporter eventReporter, int i, int i2, String str, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        if ((i3 & 4) != 0) {
            str = null;
        }
        eventReporter.reportRealNameResult(i, i2, str);
    }

    /**
     * Mask bit 4 forces the maintenance flag to true. The map is never defaulted, so callers must
     * pass a non-null one.
     */
    public static void sendEvent$default(EventReporter eventReporter, String str, LinkedHashMap linkedHashMap, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        eventReporter.sendEvent(str, linkedHashMap, z);
    }

    /**
     * Stores the event as given. The map is kept by reference, and the common fields are added
     * only when flushCache replays it.
     */
    private final void cacheEvent(String str, LinkedHashMap<String, String> linkedHashMap, boolean z) {
        synchronized (this.cacheEventList) {
            this.cacheEventList.add(new CacheEvent(str, linkedHashMap, z));
        }
    }

    /**
     * Maps true to "2" and false to "1", the same coding resolveDlType uses for its package check.
     */
    private final String dlTypeCode(boolean z) {
        return z ? "2" : "1";
    }

    private final Handler getHandler() {
        return (Handler) this.handlerLazy.getValue();
    }

    /**
     * Runs on the reporter handler thread, queued by reportEventAsync.
     */
    private final void postReport(@NotNull String str, @NotNull LinkedHashMap<String, String> linkedHashMap, boolean z) {
        reportEventInternal(str, linkedHashMap, z);
    }

    /**
     * Looks up a fixed package through PackageChecker. Returns "2" when package info comes back
     * and "1" when the lookup gives null.
     */
    private final String resolveDlType() {
        return PackageChecker.INSTANCE.getPackageInfo(ContextHolder.getInstance().getContext(), "com.hihonor.id") != null ? "2" : "1";
    }

    /**
     * Stamps client, device and locale fields onto the caller's map and sends on the calling
     * thread. Unlike reportEventInternal it ignores the session readiness flags and never caches,
     * so with no analytics instance the event is simply not sent.
     */
    public final void sendEvent(@NotNull String str, @NotNull LinkedHashMap<String, String> linkedHashMap, boolean z) {
        linkedHashMap.put("client_package_name", this.session.getPackageName());
        linkedHashMap.put("client_version_code", this.session.getVersionCode());
        linkedHashMap.put("client_version_name", this.session.getVersionName());
        // The first call fills deviceModel from Build.MODEL; the fallback below still yields
        // Build.MODEL if the field stays null.
        CharSequence charSequence = this.deviceModel;
        if (charSequence == null || charSequence.length() == 0) {
            this.deviceModel = Build.MODEL;
        }
        String str2 = this.deviceModel;
        if (str2 == null) {
            str2 = Build.MODEL;
        }
        linkedHashMap.put("externa_model", str2);
        String osVersion = OsUtil.getOsVersion(Build.BRAND);
        linkedHashMap.put("magicui_version", osVersion);
        linkedHashMap.put("network_type", String.valueOf(NetworkUtil.INSTANCE.getNetworkType(ContextHolder.getInstance().getContext())));
        linkedHashMap.put("country_code", SdkEnv.INSTANCE.getCountryCode());
        linkedHashMap.put("language", SdkEnv.INSTANCE.getLanguage());
        String str3 = Build.VERSION.RELEASE;
        linkedHashMap.put("android_version", str3);
        linkedHashMap.put("session_id", this.session.getSessionId());
        linkedHashMap.put("channel", "ry_gamecenter_sdk");
        String parallelSpaceFlag = OsUtil.getParallelSpaceFlag();
        linkedHashMap.put("is_parallel_space", parallelSpaceFlag);
        linkedHashMap.put("oaid", DeviceInfo.INSTANCE.getCustomOsName());
        linkedHashMap.put("hw_oaid", "");
        // The user id is set before onEvent, so the events below are tied to the session's openId.
        HiAnalytics.setUPID(this.session.getOpenId());
        SdkInitializer sdkInitializer = SdkInitializer.INSTANCE;
        // Each type first gets the event and then a report request. Example: with the flag true
        // the order is onEvent(0), onEvent(1), onReport(0), onReport(1). The instance is re-read
        // before each call, so any call is skipped on its own if the instance is null at that
        // point.
        HiAnalyticsInstance analyticsInstance = sdkInitializer.getAnalyticsInstance();
        if (analyticsInstance != null) {
            analyticsInstance.onEvent(this.normalEventType, str, linkedHashMap);
        }
        if (z) {
            HiAnalyticsInstance analyticsInstance2 = sdkInitializer.getAnalyticsInstance();
            if (analyticsInstance2 != null) {
                analyticsInstance2.onEvent(this.maintenanceEventType, str, linkedHashMap);
            }
        }
        HiAnalyticsInstance analyticsInstance3 = sdkInitializer.getAnalyticsInstance();
        if (analyticsInstance3 != null) {
            analyticsInstance3.onReport(this.normalEventType);
        }
        if (z) {
            HiAnalyticsInstance analyticsInstance4 = sdkInitializer.getAnalyticsInstance();
            if (analyticsInstance4 != null) {
                analyticsInstance4.onReport(this.maintenanceEventType);
            }
        }
        if (!"prod".equals("prod")) {
            SDKLog.INSTANCE.d(this.tag, "report end, eventId: " + str + " , eventMap: " + linkedHashMap);
        }
    }

    /**
     * Maps true to "1" and false to "2", the reverse of dlTypeCode.
     */
    private final String toastTypeCode(boolean z) {
        return z ? "1" : "2";
    }

    /**
     * Replays cached events only when the analytics instance exists and the session has both
     * requested MMS and seen the user click init. With an empty list, or any condition unmet, it
     * returns without touching the list.
     */
    public final void flushCache() {
        if (!"prod".equals("prod")) {
            SDKLog.INSTANCE.d(this.tag, "reportCacheEvent List.size = " + this.cacheEventList.size() + " ;HAMNotNull = " + (SdkInitializer.INSTANCE.getAnalyticsInstance() != null) + " ;isAlreadyRequestMms = " + this.session.isAlreadyRequestMms() + " ;isUserClickInit = " + this.session.isUserClickInit());
        }
        Throwable failure = null;
        try {
            if (!this.cacheEventList.isEmpty() && SdkInitializer.INSTANCE.getAnalyticsInstance() != null && this.session.isAlreadyRequestMms() && this.session.isUserClickInit()) {
                // Under the lock the events are copied out and the shared list is cleared first.
                // An event re-cached during replay then lands in the shared list, not in the copy
                // being iterated; the lock is reentrant, so that add from this thread does not
                // block.
                synchronized (this.cacheEventList) {
                    List arrayList = new ArrayList();
                    arrayList.addAll(this.cacheEventList);
                    this.cacheEventList.clear();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        CacheEvent cacheEvent = (CacheEvent) it.next();
                        if (!"prod".equals("prod")) {
                            SDKLog.INSTANCE.d(this.tag, "reportCacheEvent eventId-> " + cacheEvent.getEventId());
                        }
                        // Identifier fields are refreshed at replay time. For event 8812000007 the
                        // session's current trackingParameter is also put, and reportEventInternal
                        // keeps it because it adds that key only when absent.
                        cacheEvent.getParams().put("oaid", DeviceInfo.INSTANCE.getCustomOsName());
                        cacheEvent.getParams().put("hw_oaid", "");
                        if ("8812000007".equals(cacheEvent.getEventId())) {
                            cacheEvent.getParams().put("trackingParameter", this.session.getTrackingParameter());
                        }
                        // Passes through the same gate again. Since the conditions were just
                        // checked the event is normally sent, but if one has changed it is
                        // re-cached into the cleared list.
                        reportEventInternal(cacheEvent.getEventId(), cacheEvent.getParams(), cacheEvent.isMaintenance());
                        // Removes from the local copy only, so the copy shrinks as each event is
                        // handed on.
                        it.remove();
                    }
                }
            }
        } catch (Throwable th) {
            // A Throwable stops the replay. Events still in the local copy are not returned to the
            // cache, because the shared list was already cleared.
            failure = th;
        }
        if (failure != null) {
            SDKLog.INSTANCE.e(this.tag, "reportCacheEvent fail " + failure.getMessage());
        }
    }

    /**
     * Reads the stored boolean "sp_key_is_exist_honor_service" with a default of false and returns
     * without waiting for the value.
     */
    public final void observeHonorService() {
        // Reports the dl_type once the stored honor-service flag is delivered.
        final class DlTypeCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            /**
             * Arity 1, as required by the Kotlin Lambda base for a one-argument function.
             */
            DlTypeCallback() {
                super(1);
            }

            /**
             * Kotlin entry point: unboxes the Boolean and delegates to the primitive overload. A
             * null argument would throw while unboxing.
             */
            @Override
            public Unit invoke(Boolean isExist) {
                invoke(isExist.booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * dl_type is "2" for true and "1" for false. Mask 4 means this event is also sent
             * under the maintenance type.
             */
            public final void invoke(boolean z) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("dl_type", dlTypeCode(z));
                reportEventAsync$default(EventReporter.this, "8812000011", linkedHashMap, false, 4, null);
            }
        }
        // The callback is an inner class bound to this reporter, so the report goes through this
        // instance's queue and gate.
        this.session.getStorage().getBoolean("sp_key_is_exist_honor_service", Boolean.FALSE, new DlTypeCallback());
    }

    /**
     * action_id is omitted when actionId is empty; click_type and type are always sent.
     */
    public final void reportActionClick(@NotNull String clickType, @NotNull String actionId, @NotNull String type) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("type", type);
        if (actionId.length() > 0) {
            linkedHashMap.put("action_id", actionId);
        }
        reportEventAsync$default(this, "8812002503", linkedHashMap, false, 4, null);
    }

    /**
     * action_id is left out for an empty activityCode; click_type is always present.
     */
    public final void reportActionClickWithActivity(@NotNull String clickType, @NotNull String activityCode) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        if (activityCode.length() > 0) {
            linkedHashMap.put("action_id", activityCode);
        }
        reportEventAsync$default(this, "8812002203", linkedHashMap, false, 4, null);
    }

    /**
     * Sends type always and action_id only when activityCode is non-empty.
     */
    public final void reportActivityAction(@NotNull String type, @NotNull String activityCode) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        if (activityCode.length() > 0) {
            linkedHashMap.put("action_id", activityCode);
        }
        reportEventAsync$default(this, "8812002202", linkedHashMap, false, 4, null);
    }

    public final void reportActivityClick(@NotNull String clickType, @NotNull String activityCode, @NotNull String activityType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("activity_code", activityCode);
        linkedHashMap.put("activity_type", activityType);
        reportEventAsync$default(this, "8812000903", linkedHashMap, false, 4, null);
    }

    /**
     * errorCode is sent as its decimal string, so 404 becomes "404".
     */
    public final void reportActivityError(@NotNull String activityCode, int errorCode, @NotNull String errorMsg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("action_id", activityCode);
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        linkedHashMap.put("msg", errorMsg);
        reportEventAsync$default(this, "8812001329", linkedHashMap, false, 4, null);
    }

    public final void reportActivityNotice(@NotNull String activityCode, @NotNull String noticeType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("activity_code", activityCode);
        linkedHashMap.put("notice_type", noticeType);
        reportEventAsync$default(this, "8812001202", linkedHashMap, false, 4, null);
    }

    public final void reportActivityOpen(@NotNull String activityCode, @NotNull String activityType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("activity_code", activityCode);
        linkedHashMap.put("activity_type", activityType);
        reportEventAsync$default(this, "8812000902", linkedHashMap, false, 4, null);
    }

    public final void reportActivityType(@NotNull String activityCode, @NotNull String type, @NotNull String noticeType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("activity_code", activityCode);
        linkedHashMap.put("type", type);
        linkedHashMap.put("notice_type", noticeType);
        reportEventAsync$default(this, "8812001203", linkedHashMap, false, 4, null);
    }

    /**
     * error_code and api_name are always sent; msg is added only when non-null and non-empty.
     */
    public final void reportApiError(@NotNull String errorCode, @NotNull String apiName, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", errorCode);
        linkedHashMap.put("api_name", apiName);
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        reportEventAsync$default(this, "8812000048", linkedHashMap, false, 4, null);
    }

    /**
     * Sends an empty map, so the event carries only the fields reportEventInternal adds.
     */
    public final void reportCheckEvent() {
        reportEventAsync$default(this, "8812001402", new LinkedHashMap(), false, 4, null);
    }

    public final void reportCheckInfo(@NotNull String checkChooseResult, @NotNull String infoCheck) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("check_choose_result", checkChooseResult);
        linkedHashMap.put("info_check", infoCheck);
        reportEventAsync$default(this, "8812001303", linkedHashMap, false, 4, null);
    }

    public final void reportCheckResult(@NotNull String checkResult) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("check_choose_result", checkResult);
        reportEventAsync$default(this, "8812001403", linkedHashMap, false, 4, null);
    }

    /**
     * check_choose_result is always "1" here, unlike reportCheckResult, which takes the value from
     * the caller.
     */
    public final void reportCheckSuccess() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("check_choose_result", "1");
        reportEventAsync$default(this, "8812001503", linkedHashMap, false, 4, null);
    }

    public final void reportClickEvent(@NotNull String clickType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        reportEventAsync$default(this, "8812002003", linkedHashMap, false, 4, null);
    }

    public final void reportClickSimple(@NotNull String clickType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        reportEventAsync$default(this, "8812002303", linkedHashMap, false, 4, null);
    }

    public final void reportConfigClick(@NotNull String clickType, @NotNull String configId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("config_id", configId);
        reportEventAsync$default(this, "8812002103", linkedHashMap, false, 4, null);
    }

    public final void reportConfigView(@NotNull String configId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("config_id", configId);
        reportEventAsync$default(this, "8812002102", linkedHashMap, false, 4, null);
    }

    /**
     * Both ids are optional; with both null or empty the event carries only the common fields.
     */
    public final void reportCouponTask(@Nullable String couponId, @Nullable String taskCode) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (!(couponId == null || couponId.length() == 0)) {
            linkedHashMap.put("couponId", couponId);
        }
        if (!(taskCode == null || taskCode.length() == 0)) {
            linkedHashMap.put("taskCode", taskCode);
        }
        reportEventAsync$default(this, "8812002702", linkedHashMap, false, 4, null);
    }

    /**
     * dl_type comes from a package lookup run on the calling thread before the event is queued.
     */
    public final void reportDialogClick(@NotNull String clickType, boolean z) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("toast_type", toastTypeCode(z));
        reportEventAsync$default(this, "8812000004", linkedHashMap, false, 4, null);
    }

    public final void reportDialogToast(@NotNull String clickType, boolean z) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("toast_type", toastTypeCode(z));
        reportEventAsync$default(this, "8812000203", linkedHashMap, false, 4, null);
    }

    public final void reportDlEvent() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        reportEventAsync$default(this, "8812000005", linkedHashMap, false, 4, null);
    }

    public final void reportDlEvent10() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        reportEventAsync$default(this, "8812000010", linkedHashMap, false, 4, null);
    }

    public final void reportDlToast(boolean z) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        linkedHashMap.put("toast_type", toastTypeCode(z));
        reportEventAsync$default(this, "8812000202", linkedHashMap, false, 4, null);
    }

    /**
     * dl_type is taken from the caller here rather than from resolveDlType. market_dl_type is
     * added only when non-empty.
     */
    public final void reportDownloadClick(@NotNull String clickType, @NotNull String dlType, @NotNull String dlSource, boolean z, @Nullable String marketDlType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", clickType);
        linkedHashMap.put("dl_type", dlType);
        linkedHashMap.put("toast_type", toastTypeCode(z));
        linkedHashMap.put("dl_source", dlSource);
        if (!(marketDlType == null || marketDlType.length() == 0)) {
            linkedHashMap.put("market_dl_type", marketDlType);
        }
        reportEventAsync$default(this, "8812001103", linkedHashMap, false, 4, null);
    }

    public final void reportDownloadEvent() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        reportEventAsync$default(this, "8812000402", linkedHashMap, false, 4, null);
    }

    /**
     * Builds the same map as reportErrorMessage under a different event id. The maintenance flag
     * ends up true here too, through mask 4.
     */
    public final void reportErrorCode(int errorCode, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        reportEventAsync$default(this, "8812000032", linkedHashMap, false, 4, null);
    }

    /**
     * Passes true directly, which gives the same maintenance behaviour the mask-4 calls get.
     */
    public final void reportErrorMessage(int errorCode, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        reportEventAsync("8812000031", linkedHashMap, true);
    }

    /**
     * Queues reportEventInternal on the reporter thread and returns at once. The lambda holds the
     * caller's map object itself, so changes made to it after this call can show up when the task
     * runs.
     */
    public final void reportEventAsync(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean z) {
        getHandler().post(() -> postReport(eventId, eventMap, z));
    }

    public final void reportEventBeat() {
        reportEventAsync$default(this, "8812002104", new LinkedHashMap(), false, 4, null);
    }

    public final void reportEventClose() {
        reportEventAsync$default(this, "8812001903", new LinkedHashMap(), false, 4, null);
    }

    /**
     * Shared gate and enrichment for queued and replayed events. It sends when ready and otherwise
     * caches the bare map.
     */
    private final void reportEventInternal(@NotNull String str, @NotNull LinkedHashMap<String, String> linkedHashMap, boolean z) {
        if (!"prod".equals("prod")) {
            SDKLog.INSTANCE.d(this.tag, "report start eventId: " + str);
        }
        SdkInitializer sdkInitializer = SdkInitializer.INSTANCE;
        // All three conditions must hold together. If any one is missing, the else branch caches
        // the event for flushCache.
        if (sdkInitializer.getAnalyticsInstance() != null && this.session.isAlreadyRequestMms() && this.session.isUserClickInit()) {
            // These common fields are put unconditionally, so any caller value under the same keys
            // is overwritten.
            linkedHashMap.put("client_package_name", this.session.getPackageName());
            linkedHashMap.put("client_version_code", this.session.getVersionCode());
            linkedHashMap.put("client_version_name", this.session.getVersionName());
            // Only event 8812000029, the one reportLoginSuccess sends, also gets a pkg field.
            if ("8812000029".equals(str)) {
                linkedHashMap.put("pkg", this.session.getPackageName());
            }
            linkedHashMap.put("appver", this.session.getAppVersion());
            linkedHashMap.put("sdk_version_code", this.session.getSdkVersionCode());
            linkedHashMap.put("sdk_version_name", this.session.getAppVersion());
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            String model = deviceInfo.getModel();
            linkedHashMap.put("externa_model", model == null ? "" : model);
            String displayVersion = deviceInfo.getDisplayVersion();
            linkedHashMap.put("product_version", displayVersion == null ? "" : displayVersion);
            String osVersion = OsUtil.getOsVersion(deviceInfo.getBrand());
            linkedHashMap.put("magicui_version", osVersion);
            linkedHashMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            linkedHashMap.put("network_type", String.valueOf(NetworkUtil.INSTANCE.getNetworkType(ContextHolder.getInstance().getContext())));
            SdkEnv localeConfig = SdkEnv.INSTANCE;
            linkedHashMap.put("country_code", localeConfig.getCountryCode());
            linkedHashMap.put("language", localeConfig.getLanguage());
            linkedHashMap.put("session_id", this.session.getSessionId());
            linkedHashMap.put("udid", deviceInfo.getCustomOsVersion());
            linkedHashMap.put("open_id", this.session.getOpenId());
            linkedHashMap.put("channel", "ry_gamecenter_sdk");
            String parallelSpaceFlag = OsUtil.getParallelSpaceFlag();
            linkedHashMap.put("is_parallel_space", parallelSpaceFlag);
            linkedHashMap.put("oaid", deviceInfo.getCustomOsName());
            linkedHashMap.put("hw_oaid", "");
            // trackingParameter is filled only for 8812000007 and only when missing, so a value
            // already set by flushCache or a caller is kept.
            if ("8812000007".equals(str) && !linkedHashMap.containsKey("trackingParameter")) {
                linkedHashMap.put("trackingParameter", this.session.getTrackingParameter());
            }
            // report_source and game_type are defaults; a caller that puts either key keeps its
            // own value.
            if (!linkedHashMap.containsKey("report_source")) {
                linkedHashMap.put("report_source", "sdk_fallback");
            }
            if (!linkedHashMap.containsKey("game_type")) {
                linkedHashMap.put("game_type", "normal");
            }
            // Same send order as sendEvent: set the user id, onEvent for each type, then onReport
            // for each.
            HiAnalytics.setUPID(this.session.getOpenId());
            HiAnalyticsInstance analyticsInstance = sdkInitializer.getAnalyticsInstance();
            if (analyticsInstance != null) {
                analyticsInstance.onEvent(this.normalEventType, str, linkedHashMap);
            }
            if (z) {
                HiAnalyticsInstance analyticsInstance2 = sdkInitializer.getAnalyticsInstance();
                if (analyticsInstance2 != null) {
                    analyticsInstance2.onEvent(this.maintenanceEventType, str, linkedHashMap);
                }
            }
            HiAnalyticsInstance analyticsInstance3 = sdkInitializer.getAnalyticsInstance();
            if (analyticsInstance3 != null) {
                analyticsInstance3.onReport(this.normalEventType);
            }
            if (z) {
                HiAnalyticsInstance analyticsInstance4 = sdkInitializer.getAnalyticsInstance();
                if (analyticsInstance4 != null) {
                    analyticsInstance4.onReport(this.maintenanceEventType);
                }
            }
            if (!"prod".equals("prod")) {
                SDKLog.INSTANCE.d(this.tag, "report end, eventId: " + str + " , eventMap: " + linkedHashMap + " ,isMaintenance: " + z);
            }
        } else {
            // Not ready to report yet: keep the event until the cache is flushed.
            if (!"prod".equals("prod")) {
                SDKLog.INSTANCE.d(this.tag, "reportEvent addCacheEvent eventId->" + str + " ;HAMNotNull = " + (sdkInitializer.getAnalyticsInstance() != null) + " ;isAlreadyRequestMms = " + this.session.isAlreadyRequestMms() + " ;isUserClickInit = " + this.session.isUserClickInit());
            }
            // The map is stored without the common fields; they are added when flushCache replays
            // it through this method.
            cacheEvent(str, linkedHashMap, z);
            if (!"prod".equals("prod")) {
                SDKLog.INSTANCE.d(this.tag, "report end,add cache eventId: " + str);
            }
        }
    }

    /**
     * Goes through sendEvent, so it runs synchronously on the caller's thread with no gate or
     * cache. Mask 4 sets the maintenance flag.
     */
    public final void reportEventNoParams() {
        sendEvent$default(this, "8812000020", new LinkedHashMap(), false, 4, null);
    }

    public final void reportEventOpen() {
        reportEventAsync$default(this, "8812001502", new LinkedHashMap(), false, 4, null);
    }

    public final void reportEventPing() {
        reportEventAsync$default(this, "8812002002", new LinkedHashMap(), false, 4, null);
    }

    /**
     * Runs reportEventInternal directly on the calling thread with the maintenance flag set. It
     * bypasses the handler queue but still goes through the readiness gate.
     */
    public final void reportEventQuiet(@NotNull String eventId, @NotNull LinkedHashMap<String, String> map, boolean z, boolean z2) {
        reportEventInternal(eventId, map, true);
    }

    public final void reportEventTick() {
        reportEventAsync$default(this, "8812002302", new LinkedHashMap(), false, 4, null);
    }

    public final void reportEventTock() {
        reportEventAsync$default(this, "8812002602", new LinkedHashMap(), false, 4, null);
    }

    /**
     * duration is stored under both time and time_consuming as a decimal string. error_code is
     * always present, "0" when defaulted.
     */
    public final void reportLoadTime(@NotNull String type, @NotNull String sceneType, long duration, @Nullable String expandType, int errorCode, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("loadType", type);
        linkedHashMap.put("scene_type", sceneType);
        linkedHashMap.put("time", String.valueOf(duration));
        linkedHashMap.put("time_consuming", String.valueOf(duration));
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        if (!(expandType == null || expandType.length() == 0)) {
            linkedHashMap.put("expandType", expandType);
        }
        // Logged through the single-argument form, without this class's tag.
        SDKLog.INSTANCE.d(" scene_type=" + sceneType + " time=" + duration);
        reportEventAsync$default(this, "8812000028", linkedHashMap, false, 4, null);
    }

    /**
     * uid and trackingParameter are read from the session on the caller's thread when the map is
     * built, not when the event is sent.
     */
    public final void reportLoginFailure(int loginType, int errorCode, @Nullable String msg) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("login_type", String.valueOf(loginType));
        linkedHashMap.put("uid", this.session.getOpenId());
        linkedHashMap.put("trackingParameter", this.session.getTrackingParameter());
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        reportEventAsync("8812000036", linkedHashMap, true);
    }

    /**
     * Event 8812000029 also receives pkg inside reportEventInternal; the maintenance flag is
     * passed explicitly.
     */
    public final void reportLoginSuccess(int loginType) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("login_type", String.valueOf(loginType));
        linkedHashMap.put("uid", this.session.getOpenId());
        linkedHashMap.put("trackingParameter", this.session.getTrackingParameter());
        reportEventAsync("8812000029", linkedHashMap, true);
    }

    public final void reportMarketEvent() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", resolveDlType());
        reportEventAsync$default(this, "8812000803", linkedHashMap, false, 4, null);
    }

    public final void reportPageView() {
        reportEventAsync$default(this, "8812001302", new LinkedHashMap(), false, 4, null);
    }

    /**
     * j is sent as a decimal string under pay_order_finish_time; the three price and id strings
     * are sent as given.
     */
    public final void reportPaymentFinish(@NotNull String errorCode, @NotNull String payOrderPrice, @NotNull String payOrderId, @NotNull String payMoney, long j) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", errorCode);
        linkedHashMap.put("pay_order_price", payOrderPrice);
        linkedHashMap.put("pay_order_id", payOrderId);
        linkedHashMap.put("pay_order_money", payMoney);
        linkedHashMap.put("pay_order_finish_time", String.valueOf(j));
        linkedHashMap.put("trackingParameter", this.session.getTrackingParameter());
        reportEventAsync$default(this, "8812002435", linkedHashMap, false, 4, null);
    }

    /**
     * str and str2 are optional JSON bodies parsed with GsonUtil. Only their non-empty fields are
     * copied, while productType and needSandboxTest are copied whenever a body parses to a
     * non-null object.
     */
    public final void reportPaymentPullUp(@NotNull String errorCode, @NotNull String from, @Nullable String str, @Nullable String str2) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", errorCode);
        linkedHashMap.put("from", from);
        linkedHashMap.put("trackingParameter", this.session.getTrackingParameter());
        Throwable failure = null;
        try {
            if (!(str == null || str.length() == 0)) {
                ProductOrderIntentReq productOrderIntentReq = GsonUtil.INSTANCE.fromJson(str, ProductOrderIntentReq.class);
                if (productOrderIntentReq != null) {
                    linkedHashMap.put("productType", String.valueOf(productOrderIntentReq.getProductType()));
                    if (!(productOrderIntentReq.getProductId() == null || productOrderIntentReq.getProductId().length() == 0)) {
                        String productId = productOrderIntentReq.getProductId();
                        linkedHashMap.put("productId", productId);
                    }
                    if (!(productOrderIntentReq.getBizOrderNo() == null || productOrderIntentReq.getBizOrderNo().length() == 0)) {
                        String bizOrderNo = productOrderIntentReq.getBizOrderNo();
                        linkedHashMap.put("bizOrderNo", bizOrderNo);
                    }
                    if (!(productOrderIntentReq.getDeveloperPayload() == null || productOrderIntentReq.getDeveloperPayload().length() == 0)) {
                        String developerPayload = productOrderIntentReq.getDeveloperPayload();
                        linkedHashMap.put("developerPayload", developerPayload);
                    }
                    linkedHashMap.put("needSandboxTest", String.valueOf(productOrderIntentReq.getNeedSandboxTest()));
                }
            }
            // The priced request is parsed second. When both bodies are given, its productType,
            // productId, bizOrderNo, developerPayload and needSandboxTest overwrite those from
            // str.
            if (!(str2 == null || str2.length() == 0)) {
                ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq = GsonUtil.INSTANCE.fromJson(str2, ProductOrderIntentWithPriceReq.class);
                if (productOrderIntentWithPriceReq != null) {
                    linkedHashMap.put("productType", String.valueOf(productOrderIntentWithPriceReq.getProductType()));
                    if (!(productOrderIntentWithPriceReq.getProductId() == null || productOrderIntentWithPriceReq.getProductId().length() == 0)) {
                        String productId2 = productOrderIntentWithPriceReq.getProductId();
                        linkedHashMap.put("productId", productId2);
                    }
                    if (!(productOrderIntentWithPriceReq.getCurrency() == null || productOrderIntentWithPriceReq.getCurrency().length() == 0)) {
                        String currency = productOrderIntentWithPriceReq.getCurrency();
                        linkedHashMap.put("currency", currency);
                    }
                    linkedHashMap.put("price", String.valueOf(productOrderIntentWithPriceReq.getPrice()));
                    if (!(productOrderIntentWithPriceReq.getProductName() == null || productOrderIntentWithPriceReq.getProductName().length() == 0)) {
                        String productName = productOrderIntentWithPriceReq.getProductName();
                        linkedHashMap.put("productName", productName);
                    }
                    if (!(productOrderIntentWithPriceReq.getProductDesc() == null || productOrderIntentWithPriceReq.getProductDesc().length() == 0)) {
                        String productDesc = productOrderIntentWithPriceReq.getProductDesc();
                        linkedHashMap.put("productDesc", productDesc);
                    }
                    if (!(productOrderIntentWithPriceReq.getBizOrderNo() == null || productOrderIntentWithPriceReq.getBizOrderNo().length() == 0)) {
                        String bizOrderNo2 = productOrderIntentWithPriceReq.getBizOrderNo();
                        linkedHashMap.put("bizOrderNo", bizOrderNo2);
                    }
                    if (!(productOrderIntentWithPriceReq.getDeveloperPayload() == null || productOrderIntentWithPriceReq.getDeveloperPayload().length() == 0)) {
                        String developerPayload2 = productOrderIntentWithPriceReq.getDeveloperPayload();
                        linkedHashMap.put("developerPayload", developerPayload2);
                    }
                    linkedHashMap.put("needSandboxTest", String.valueOf(productOrderIntentWithPriceReq.getNeedSandboxTest()));
                }
            }
        } catch (Throwable th) {
            failure = th;
        }
        // A parse or read failure is only logged. The event is still queued with whatever fields
        // were added before the failure.
        if (failure != null) {
            SDKLog.INSTANCE.e(this.tag, "paymentPullUp-> " + failure);
        }
        reportEventAsync$default(this, "8812002434", linkedHashMap, false, 4, null);
    }

    /**
     * pop_id is included only for a non-empty popId.
     */
    public final void reportPopClick(@NotNull String popType, @NotNull String clickType, @Nullable String popId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("pop_type", popType);
        linkedHashMap.put("click_type", clickType);
        if (!(popId == null || popId.length() == 0)) {
            linkedHashMap.put("pop_id", popId);
        }
        reportEventAsync$default(this, "8812002803", linkedHashMap, false, 4, null);
    }

    /**
     * Like reportPopClick but with no click_type, under the shown-event id.
     */
    public final void reportPopShown(@NotNull String popType, @Nullable String popId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("pop_type", popType);
        if (!(popId == null || popId.length() == 0)) {
            linkedHashMap.put("pop_id", popId);
        }
        reportEventAsync$default(this, "8812002802", linkedHashMap, false, 4, null);
    }

    /**
     * isRealName and errorCode are always sent as decimal strings; msg only when non-empty.
     */
    public final void reportRealNameResult(int isRealName, int errorCode, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("is_realname", String.valueOf(isRealName));
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        if (!(msg == null || msg.length() == 0)) {
            linkedHashMap.put("msg", msg);
        }
        reportEventAsync$default(this, "8812000033", linkedHashMap, false, 4, null);
    }

    /** Logs the session's client as the last request gave it; events read these fields when sent. */
    public final void reportSessionInfo() {
        // Writes one info line under its own tag; nothing is sent to analytics.
        SDKLog.INSTANCE.i("EventReporter", "session " + session.getSessionId() + ": " + session.getPackageName() + " " + session.getVersionName());
    }

    public final void reportSign(@NotNull String signType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("sign_type", signType);
        reportEventAsync$default(this, "8812000013", linkedHashMap, false, 4, null);
    }

    /**
     * The flag only picks between two event ids; the map stays empty.
     */
    public final void reportSwitch(boolean z) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (z) {
            reportEventAsync$default(this, "8812000702", linkedHashMap, false, 4, null);
        } else {
            reportEventAsync$default(this, "8812000602", linkedHashMap, false, 4, null);
        }
    }

    /**
     * z picks the event id, and z2 sets click_type to "1" for true and "2" for false.
     */
    public final void reportSwitchClick(boolean z, boolean z2) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("click_type", z2 ? "1" : "2");
        if (z) {
            reportEventAsync$default(this, "8812000703", linkedHashMap, false, 4, null);
        } else {
            reportEventAsync$default(this, "8812000603", linkedHashMap, false, 4, null);
        }
    }

    public final void reportToastShown(boolean z) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("toast_type", toastTypeCode(z));
        reportEventAsync$default(this, "8812001102", linkedHashMap, false, 4, null);
    }

    /**
     * Mask 2 replaces the null map with a fresh one, and the passed true keeps the maintenance
     * flag. reportEventInternal then adds trackingParameter for this id.
     */
    public final void reportTrackingStart() {
        reportEventAsync$default(this, "8812000007", null, true, 2, null);
    }

    public final void reportTypeAction(@NotNull String type, @NotNull String actionId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        if (actionId.length() > 0) {
            linkedHashMap.put("action_id", actionId);
        }
        reportEventAsync$default(this, "8812002502", linkedHashMap, false, 4, null);
    }

    /**
     * Sent under app_version and target_app_version, separate from the appver field that
     * reportEventInternal fills from the session.
     */
    public final void reportVersionUpgrade(@NotNull String curVer, @NotNull String targetVer) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("app_version", curVer);
        linkedHashMap.put("target_app_version", targetVer);
        reportEventAsync$default(this, "8812000012", linkedHashMap, false, 4, null);
    }

    /**
     * Reverses the registration made in the constructor.
     */
    public final void unregister() {
        SdkInitializer.INSTANCE.unregister(this);
    }

    /**
     * CacheFlushable hook; replays the cache through flushCache on whatever thread calls it.
     */
    @Override
    public void flush() {
        flushCache();
    }
}
