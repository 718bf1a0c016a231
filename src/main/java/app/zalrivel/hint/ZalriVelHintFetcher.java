/*
 * After a payment finishes, fetches the VIP hint for the order and shows the result, then reports
 * success through resultCallback. startFetch resets the per-order state and calls scheduleRequest.
 * scheduleRequest posts a message on a main-looper Handler after a delay from RETRY_DELAYS, and
 * the handler calls requestZalriVelHint with whatever payNotice holds at that moment. A failed or
 * unsuccessful reply schedules the next attempt, up to three in all. A successful reply shows an
 * upgrade or growth toast and an activity-list dialog, then clears the retry state. The toastShown
 * and dialogShown flags join those two UI paths, and notifyIfFinished reports success only once
 * both are set.
 */
package app.zalrivel.hint;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.task.ContextHolder;
import app.net.RequestCallback;
import app.session.base.PayCallbacks;
import app.game.sdk.ui.common.res.R;
import game.sdk.util.ResourceHelper;

/**
 * One instance tracks a single order at a time; calling startFetch again replaces the order being
 * fetched.
 */
public final class ZalriVelHintFetcher {

    @NotNull
    public static final Companion companion = new Companion(null);
    // Delay in milliseconds before each request attempt
    @NotNull
    private static final Long[] RETRY_DELAYS = {0L, 2000L, 3000L};
    private static final String TAG = "ZalriVelAndHintFetcher";
    /**
     * handleMessage compares against the literal 1001, so a change here must be made there too.
     */
    private static final int MSG_REQUEST = 1001;
    /**
     * Order currently being fetched. Callbacks compare it by identity to drop stale replies;
     * resetState sets it to null, which makes any reply still in flight count as stale.
     */
    @Nullable
    private NoticePayFinishBean payNotice;
    /**
     * Number of attempts scheduled for the current order, from 0 to 3.
     */
    private int retryCount;
    /**
     * A new handler is created by each startFetch. It is null after resetState, and
     * scheduleRequest then posts nothing.
     */
    @Nullable
    private TimeoutHandler timeoutHandler;
    /**
     * Supplies the session, which provides the API, toast manager, dialog proxy and package name
     * used below.
     */
    @NotNull
    private RequestWithSession request;
    @NotNull
    private final PayCallbacks.Callback resultCallback;
    /**
     * Only startFetch resets these two flags, not resetState, so toast and dialog callbacks that
     * arrive after resetState still complete the report.
     */
    private boolean toastShown;
    private boolean dialogShown;

    public ZalriVelHintFetcher(@NotNull RequestWithSession requestWithSession, @NotNull PayCallbacks.Callback callback) {
        this.request = requestWithSession;
        this.resultCallback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Uses the main looper, so handleMessage, and the request it starts, run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final class TimeoutHandler extends Handler {
        public TimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NotNull Message message) {
            if (message.what == 1001) {
                // Reads payNotice at the time the message is delivered, so it uses the latest
                // order set by startFetch.
                requestZalriVelHint(payNotice);
            }
        }
    }

    /**
     * An upgrade (upgraded == 1) gives an icon toast with the new level name, and a positive
     * growth value gives a plain text toast. Otherwise nothing is shown and the toast step is
     * marked done at once. For example, currentGrade 7 gives the gold_1 name and the gold icon.
     */
    public final void showUpgradeHint(@NotNull QuickPayVipHintResp quickZalriVelHintResp, @Nullable NoticePayFinishBean noticePayFinishBean) {
        QuickPayVipHintResp.UpGradeInfo upGradeInfo;
        QuickPayVipHintResp.Data data = quickZalriVelHintResp.getData();
        if (data != null) {
            upGradeInfo = data.getUpgradeInfo();
        } else {
            upGradeInfo = null;
        }
        if (upGradeInfo != null) {
            if (upGradeInfo.getUpgraded() == 1) {
                String string = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_congratulations_upgrading_to", R.string.game_sdk_congratulations_upgrading_to));
                // Fills the single placeholder of the localized template with the level name;
                // String.format uses the default locale.
                String string2 = String.format(string, Arrays.copyOf(new Object[]{VipLevelResolver.INSTANCE.getLevelName(upGradeInfo.getCurrentGrade())}, 1));
                showToast(VipLevelResolver.INSTANCE.getLevelIcon(upGradeInfo.getCurrentGrade()), string2);
                return;
            }
            if (upGradeInfo.getGrowVal() > 0) {
                String string3 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_growth_value", R.string.game_sdk_vip_growth_value));
                String string4 = String.format(string3, Arrays.copyOf(new Object[]{Long.valueOf(upGradeInfo.getGrowVal())}, 1));
                showGrowthToast(string4);
                return;
            }
            // Nothing to show, so the flag is set directly; otherwise notifyIfFinished would never
            // see the toast step as done.
            markToastShown();
            return;
        }
        markToastShown();
    }

    /**
     * With at least one activity, the dialog step counts as done only when the dialog's dismiss
     * callback runs, so success is not reported while the dialog is open. With a null or empty
     * list, the step is marked done immediately.
     */
    private final void handleVipHintResponse(QuickPayVipHintResp quickZalriVelHintResp) {
        ArrayList<QuickPayVipHintResp.ActivityInfo> activities;
        QuickPayVipHintResp.Data data = quickZalriVelHintResp.getData();
        if (data != null) {
            activities = data.getActivities();
        } else {
            activities = null;
        }
        if (activities != null && activities.size() > 0) {
            SDKLog.INSTANCE.i(TAG, "show activityInfo  dialog");
            request.getSession().getDialogProxy().showActivityListDialog(activities, new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    SDKLog.INSTANCE.i(TAG, "coupon dialog dismiss");
                    markDialogShown();
                    return Unit.INSTANCE;
                }
            });
        } else {
            SDKLog.INSTANCE.i(TAG, "activities is null or size = 0 ");
            markDialogShown();
        }
    }

    /**
     * Builds a custom toast layout as RemoteViews under the session's package name, then sets its
     * text and level icon. The toast step is marked done in the callback, whatever Boolean the
     * callback passes.
     */
    private final void showToast(int levelIcon, String str) {
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        ContextHolder contextHolder = ContextHolder.getInstance();
        RemoteViews views = new RemoteViews(request.getSession().getPackageName(),
                resourceHelper.getLayoutId(contextHolder.getContext(), "gcjoint_sdk_custom_toast_layout", R.layout.gcjoint_sdk_custom_toast_layout));
        views.setTextViewText(resourceHelper.getViewId(contextHolder.getContext(), "text_toast_message", R.id.text_toast_message), str);
        views.setImageViewResource(resourceHelper.getViewId(contextHolder.getContext(), "toast_image", R.id.toast_image), levelIcon);
        request.getSession().getToastManager().showToast(new ToastBean(1, views, ""), new Function1<Boolean, Unit>() {

            @Override
            public Unit invoke(Boolean result) {
                markToastShown();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Text-only toast; as with showToast, the toast step is marked done in the callback, whatever
     * its Boolean result.
     */
    private final void showGrowthToast(String str) {
        ToastBean toastBean = new ToastBean(0, null, str, 2, null);
        request.getSession().getToastManager().showToast(toastBean, new Function1<Boolean, Unit>() {

            @Override
            public Unit invoke(Boolean result) {
                markToastShown();
                return Unit.INSTANCE;
            }
        });
    }

    private final void markToastShown() {
        toastShown = true;
        notifyIfFinished();
    }

    private final void markDialogShown() {
        dialogShown = true;
        notifyIfFinished();
    }

    /**
     * The two flags can be set in either order; whichever is set second triggers the success
     * Response.
     */
    private final void notifyIfFinished() {
        if (!toastShown) {
            SDKLog.INSTANCE.i(TAG, "need show toast");
            return;
        }
        if (!dialogShown) {
            SDKLog.INSTANCE.i(TAG, "need show dialog");
            return;
        }
        SDKLog.INSTANCE.i(TAG, "notify finish");
        this.resultCallback.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("notice pay finish success"), null, 8, null));
    }

    /**
     * Cancels pending attempts and drops the handler and order, so further scheduleRequest calls
     * post nothing and in-flight replies are ignored.
     */
    private final void resetState() {
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.timeoutHandler = null;
        this.payNotice = null;
        this.retryCount = 0;
        SDKLog.INSTANCE.i(TAG, "resettingData ");
    }

    /**
     * A null or empty order number returns without touching any state, so this call never leads to
     * a result callback. Otherwise, any messages pending on the old handler are cancelled before
     * the new handler and order are set.
     */
    public final void startFetch(@Nullable NoticePayFinishBean noticePayFinishBean) {
        SDKLog log = SDKLog.INSTANCE;
        String str = TAG;
        log.d(str, "quickZalriVelHint : payOrderNo->" + (noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null) + "  ----> iapSandbox -->" + (noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null));
        String payOrderNo = noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null;
        if (payOrderNo == null || payOrderNo.length() == 0) {
            log.i(str, "quickZalriVelHint : payOrderNo-> isNullOrEmpty");
            return;
        }
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.timeoutHandler = new TimeoutHandler();
        this.payNotice = noticePayFinishBean;
        this.retryCount = 0;
        // The steps of an earlier order are done; this order's toast and dialog are still to come.
        this.toastShown = false;
        this.dialogShown = false;
        scheduleRequest();
    }

    /**
     * Trace: startFetch posts with delay 0 and retryCount becomes 1; a failure posts with 2000 and
     * it becomes 2; another posts with 3000 and it becomes 3; a third failure finds 3, not below
     * 3, and calls resetState without calling resultCallback.
     */
    public final void scheduleRequest() {
        if (retryCount < 3) {
            SDKLog.INSTANCE.d(TAG, "sendRequestMsg : sendEmptyMessageDelayed mCount =" + retryCount + " ,DelayTime = " + RETRY_DELAYS[retryCount].longValue());
            Handler handler = timeoutHandler;
            if (handler != null) {
                // When timeoutHandler is null nothing is posted, but the count still increases.
                handler.sendEmptyMessageDelayed(MSG_REQUEST, RETRY_DELAYS[retryCount].longValue());
            }
            retryCount++;
            return;
        }
        SDKLog.INSTANCE.i(TAG, "sendRequestMsg : mCount = MAX_COUNT");
        resetState();
    }

    /**
     * Sends the order number and sandbox flag to the session API; the callbacks decide whether to
     * retry or to show the result.
     */
    public final void requestZalriVelHint(@Nullable NoticePayFinishBean noticePayFinishBean) {
        String orderNo = noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null;
        if (orderNo == null || orderNo.length() == 0) {
            SDKLog.INSTANCE.i(TAG, "payOrderNo isNullOrEmpty");
            return;
        }
        QuickPayVipHintReq quickZalriVelHintReq = new QuickPayVipHintReq();
        String str = "";
        if (noticePayFinishBean != null) {
            String payOrderNo = noticePayFinishBean.getPayOrderNo();
            if (payOrderNo != null) {
                str = payOrderNo;
            }
        }
        quickZalriVelHintReq.setPayOrderNo(str);
        quickZalriVelHintReq.setIapSandbox(noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null);
        request.getSession().getApi().fetchQuickZalriVelHint(quickZalriVelHintReq, new RequestCallback<QuickPayVipHintResp>() {

            @Override
            public void onSuccess(@NotNull QuickPayVipHintResp quickZalriVelHintResp) {
                SDKLog.INSTANCE.i(TAG, "requestZalriVelHint success");
                // A reply for an order that startFetch has since replaced is dropped.
                if (noticePayFinishBean != payNotice) {
                    return;
                }
                // On success the toast logic runs, then the dialog logic, then resetState stops
                // any further attempts. A reply whose isSuccess is false uses up one retry.
                if (quickZalriVelHintResp.isSuccess()) {
                    showUpgradeHint(quickZalriVelHintResp, noticePayFinishBean);
                    handleVipHintResponse(quickZalriVelHintResp);
                    resetState();
                    return;
                }
                scheduleRequest();
            }

            @Override
            public void onFailure(int i, @NotNull String str) {
                SDKLog.INSTANCE.i(TAG, "onFail code-> " + i + " message -> " + str + ",isLogin -> " + request.getSession().isLogin());
                // Stale failures are ignored in the same way as stale successes, so they do not
                // use up the current order's retries.
                if (noticePayFinishBean != payNotice) {
                    return;
                }
                scheduleRequest();
            }
        });
    }
}
