/*
 * Runs the real-name check after login and enforces the play-time limits that follow it. check
 * wraps the caller's ResultListener, stores it in the listener field and asks
 * checkRequiredRealName whether a form is needed. registerListener shows the submit form,
 * authenticate sends the encrypted ID number, and onRealNameLoaded writes the answer into the
 * UserSession, fetching the remaining play seconds when no real name is on record. Request errors
 * go through handleCheckError, which either shows the game-over dialog or fails the stored
 * listener. Delays and ticks all run on one main-looper Handler, and showGameOver owns a 30-second
 * auto-close countdown that cancelCountdown resets.
 */
package app.realname;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.cons.HttpErrorCode;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.SubmitCallback;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ValidityListener;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.client.base.common.res.R;
import game.sdk.util.ResourceHelper;
import app.task.ContextHolder;
import game.sdk.client.fallback.core.network.api.ApiConfig;
import app.net.RequestCallback;
import app.report.EventReporter;
import game.sdk.client.fallback.core.util.CryptoUtil;

/**
 * 实名管理类
 */
public final class RealNameManager {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * 游戏超时弹窗自动关闭的倒计时秒数
     */
    private static final int COUNTDOWN_SECONDS = 30;

    private final String tag;
    @NotNull
    private final UserSession session;
    /**
     * Seconds left before the time-out dialog closes itself; showGameOver sets it to
     * COUNTDOWN_SECONDS for each dialog, each timer tick decrements it, and cancelCountdown zeroes
     * it.
     */
    private int countdown;
    /**
     * Bound to the main looper, so countdown ticks and the play-time timeout run on the UI thread
     * in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Runnable timerTask;
    @Nullable
    private ResultListener listener;

    public RealNameManager(@NotNull UserSession session) {
        this.session = session;
        tag = RealNameManager.class.getSimpleName();
    }

    /**
     * 登录后的实名流程：需要实名时弹出实名表单，结果交给 result；
     * 未成年人不在可玩时段（游戏结束弹窗）或游戏时长用完（超时弹窗）时 exit
     */
    public final void check(@NotNull final ResultListener result, @NotNull final ConfirmListener exit) {
        // On success the wrapper also starts the play-time watch. A not-in-game-period failure
        // calls exit instead of reaching result, and every other failure passes through to result
        // unchanged.
        final ResultListener outcome = new ResultListener() {
            @Override
            public void onSuccess() {
                // Runs before result.onSuccess, so the timeout is already scheduled by the time
                // the caller proceeds.
                watchPlayTime(exit);
                result.onSuccess();
            }

            @Override
            public void onFail(int code, @NotNull String content) {
                if (code == ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode()) {
                    exit.onConfirm();
                } else {
                    result.onFail(code, content);
                }
            }
        };
        // Stored before checkRequiredRealName starts, because its network path can report errors
        // through handleCheckError, which reads this field.
        listener = outcome;
        checkRequiredRealName(new RealNameListener() {
            @Override
            public void onRealNameRequired() {
                // registerListener stores the same outcome in the field again and then opens the
                // form.
                registerListener(outcome);
            }

            @Override
            public void onRealNameFinished() {
                outcome.onSuccess();
            }
        });
    }

    /**
     * 未成年人：剩余游戏时长用完时显示游戏超时弹窗，确认或倒计时结束后 exit
     */
    private void watchPlayTime(@NotNull ConfirmListener exit) {
        // Only a session that must be checked and has no real name on record is timed. For
        // example, remainSeconds 120 posts the time-out dialog 120000 ms later, with isCallback
        // false so the listener is not failed, and exit runs when that dialog closes.
        if (session.shouldCheckRealName() && !session.hasRealName()) {
            handler.postDelayed(() -> showGameOver(2, false, exit, false), session.getRemainSeconds() * 1000);
        }
    }

    public static final String getTag(RealNameManager manager) {
        return manager.tag;
    }

    /**
     * 显示游戏时长超时的弹窗
     *
     */
    public final void showGameOver(final int mode, final boolean isCallback, @Nullable final ConfirmListener confirm,
        final boolean auto) {
        // Mode 1 shows the game-over dialog; any other value shows the time-out dialog with its
        // countdown. isCallback decides whether closing fails the stored listener with
        // UNDERAGE_NOT_GAME_PERIOD. auto is true on re-shows, and in the time-out branch it skips
        // the open report.
        if (mode == 1) {
            // 显示游戏结束弹窗
            session.getReporter().reportCheckEvent();
            session.getDialogProxy().showAddictionDialog(new DialogActionListener() {
                @Override
                public void onCancel() {
                    // Closing without the button calls showGameOver again with auto true, so the
                    // dialog comes back until it is confirmed.
                    SDKLog sDKLog = SDKLog.INSTANCE;
                    String str = tag;
                    sDKLog.i(str, "showGameOverDialog is not click dismiss");
                    //再次走显示
                    showGameOver(mode, isCallback, confirm, true);
                }

                @Override
                public void onConfirm(@NotNull CommonDialog commonDialog) {
                    SDKLog sDKLog = SDKLog.INSTANCE;
                    String str = tag;
                    sDKLog.i(str, "showGameOverDialog is click dismiss");
                    session.getReporter().reportCheckResult("1");
                    //如果是回调结果的则要执行结果监听
                    if (isCallback) {
                        ResultListener resultListener = listener;
                        if (resultListener != null) {
                            ErrorCode errorCode = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                            resultListener.onFail(errorCode.getCode(), errorCode.getMessage());
                        }
                    }
                    // Dismissed before "0" is saved to storage; every closing path of both dialogs
                    // saves that same value.
                    commonDialog.dismissImmediately();
                    session.getStorage().saveString("0");
                }
            });
        } else {
            // 显示游戏超时的弹窗
            if (!auto) {
                session.getReporter().reportEventOpen();
            }
            SDKLog sDKLog = SDKLog.INSTANCE;
            String str = tag;
            sDKLog.i(str, "showGameTimeOverDialog isCallback=" + isCallback);
            session.getDialogProxy().showTimeExpiredDialog(new DialogActionListener() {
                @Override
                public void onCancel() {
                    SDKLog sDKLog2 = SDKLog.INSTANCE;
                    String str2 = tag;
                    sDKLog2.i(str2, "showGameTimeOverDialog is not click dismiss");
                    //清理定时器任务，睁单弹窗会从头再来，在拉起弹窗的方法里会重新写入30秒。
                    cancelCountdown();
                    //再次走显示
                    showGameOver(mode, isCallback, confirm, true);
                }

                @Override
                public void onConfirm(@NotNull CommonDialog commonDialog) {
                    SDKLog sDKLog2 = SDKLog.INSTANCE;
                    String str2 = tag;
                    sDKLog2.i(str2, "showGameTimeOverDialog is click dismiss");
                    session.getReporter().reportCheckSuccess();
                    //如果是回调结果的则要执行结果监听
                    if (isCallback) {
                        ResultListener resultListener2 = listener;
                        if (resultListener2 != null) {
                            ErrorCode errorCode2 = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                            resultListener2.onFail(errorCode2.getCode(), errorCode2.getMessage());
                        }
                    }
                    // The dialog is dismissed before confirm runs. The countdown is cancelled
                    // last, so a later tick cannot run confirm a second time.
                    commonDialog.dismissImmediately();
                    if (confirm != null) {
                        confirm.onConfirm();
                    }
                    session.getStorage().saveString("0");
                    cancelCountdown();
                }
            });

            // A countdown still running for an earlier dialog stops; this one counts from the start.
            cancelCountdown();
            // With 30 and one-second ticks, the auto-close fires on the 30th tick, about 30
            // seconds after the dialog opens.
            countdown = COUNTDOWN_SECONDS;
            startCountdown(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Clears timerTask and countdown. By this point the tick has already called
                    // closeDialog, which dismisses every dialog.
                    cancelCountdown();
                    //如果是回调结果的则要执行结果监听
                    if (isCallback) {
                        ResultListener resultListener = listener;
                        if (resultListener != null) {
                            ErrorCode errorCode2 = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                            resultListener.onFail(errorCode2.getCode(), errorCode2.getMessage());
                        }
                    }
                    session.getStorage().saveString("0");
                    if (confirm != null) {
                        confirm.onConfirm();
                    }
                    SDKLog sDKLog3 = SDKLog.INSTANCE;
                    String str3 = tag;
                    sDKLog3.i(str3, "closeGameOverDialog");
                }
            });
        }
    }

    /**
     * 检查是否需要实名
     */
    public final void checkRequiredRealName(@NotNull final RealNameListener onRequiredRealNameListener) {
        // Outside region CN no check is done, and the listener finishes at once. In CN, a session
        // that must be checked is reset to status 0. It finishes directly when a real name is on
        // record; otherwise the remaining play time is fetched first. A session that need not be
        // checked finishes only when ApiConfig marks it exempt; otherwise the form is required.
        if (TextUtils.equals("CN", session.getRegion())) {
            if (session.shouldCheckRealName()) {
                session.setRealNameStatus(0);
                if (session.hasRealName()) {
                    onRequiredRealNameListener.onRealNameFinished();
                    //上报实名校验事件
                    EventReporter.reportRealNameResult$default(session.getReporter(), 1, 0, null, 4, null);
                } else {
                    // 获取剩余游戏时长
                    fetchRemainSeForPlay(onRequiredRealNameListener);
                    EventReporter.reportRealNameResult$default(session.getReporter(), 0, 0, null, 4, null);
                }
            } else {
                if (ApiConfig.INSTANCE.isExempt()) {
                    onRequiredRealNameListener.onRealNameFinished();
                } else {
                    onRequiredRealNameListener.onRealNameRequired();
                    //没有强制实名的逻辑
                    EventReporter.reportRealNameResult$default(session.getReporter(), 0, 0, null, 4, null);
                }
            }
        } else {
            onRequiredRealNameListener.onRealNameFinished();
        }
    }

    /**
     * Used by checkRequiredRealName. It stores the server's remaining seconds (0 when absent) and
     * then finishes the listener, which in check starts watchPlayTime with that value. A body with
     * isSuccess false takes the same onFailure path as a transport error, and a success without
     * data only logs and never calls back.
     */
    private final void fetchRemainSeForPlay(final RealNameListener callback) {
        session.getApi().fetchRemainSe(new RemainSeReq(session.getUserId()), new RequestCallback<GetRemainSeBean>() {
            @Override
            public void onSuccess(@NotNull GetRemainSeBean getRemainSeBean) {
                SDKLog sDKLog = SDKLog.INSTANCE;
                String str = tag;
                sDKLog.d(str, "playRemainSePre onSuccess");
                if (!getRemainSeBean.isSuccess()) {
                    onFailure(getRemainSeBean.getCode(), getRemainSeBean.getMessage());
                    return;
                }
                GetRemainSeBean.GetRemainSeInfo data = getRemainSeBean.getData();
                if (data != null) {
                    // A missing remainSeconds counts as 0.
                    session.setRemainSeconds(data.getRemainSeconds() == null ? 0 : data.getRemainSeconds().longValue());
                    RealNameListener realNameListener = callback;
                    if (realNameListener != null) {
                        realNameListener.onRealNameFinished();
                    }
                } else {
                    SDKLog sDKLog2 = SDKLog.INSTANCE;
                    String str2 = tag;
                    sDKLog2.i(str2, "playRemainSePre onSuccess:resultBean is null");
                }
            }

            @Override
            public void onFailure(int i, @Nullable String str) {
                SDKLog sDKLog = SDKLog.INSTANCE;
                String str2 = tag;
                sDKLog.i(str2, "playRemainSePre message:" + str);
                handleCheckError(i, str);
            }
        });
    }

    /**
     * Used after a submit whose answer has no real name. Unlike fetchRemainSeForPlay, it also
     * records the play start time from SystemClock.uptimeMillis and reports to a ResultListener.
     * callback runs only on a success that carries data; errors reach the stored listener field
     * through handleCheckError, not callback.
     */
    private final void fetchRemainSe(final ResultListener callback) {
        session.getApi().fetchRemainSe(new RemainSeReq(session.getUserId()), new RequestCallback<GetRemainSeBean>() {
            @Override
            public void onFailure(int i, @Nullable String str) {
                SDKLog sDKLog = SDKLog.INSTANCE;
                String str2 = tag;
                sDKLog.i(str2, "playRemainSe message:" + str);
                handleCheckError(i, str);
            }

            @Override
            public void onSuccess(@NotNull GetRemainSeBean getRemainSeBean) {
                SDKLog sDKLog = SDKLog.INSTANCE;
                String str = tag;
                sDKLog.d(str, "playRemainSe onSuccess");
                if (!getRemainSeBean.isSuccess()) {
                    onFailure(getRemainSeBean.getCode(), getRemainSeBean.getMessage());
                    return;
                }
                GetRemainSeBean.GetRemainSeInfo data = getRemainSeBean.getData();
                if (data != null) {
                    session.setPlayStartTime(SystemClock.uptimeMillis());
                    session.setRemainSeconds(data.getRemainSeconds() == null ? 0 : data.getRemainSeconds().longValue());
                    SDKLog sDKLog2 = SDKLog.INSTANCE;
                    String str2 = tag;
                    sDKLog2.d(str2, "playRemainSe onSuccess：" + session.getRemainSeconds());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    SDKLog sDKLog3 = SDKLog.INSTANCE;
                    String str3 = tag;
                    sDKLog3.i(str3, "playRemainSe onSuccess:resultBean is null");
                }
            }
        });
    }

    /**
     * Each tick decrements countdown and reposts itself one second later. At 0 or below it
     * dismisses every dialog and calls listener instead of reposting. Because timerTask holds this
     * same Runnable, cancelCountdown between ticks removes the next queued tick.
     */
    private void startCountdown (ConfirmListener listener) {
        // 游戏计时弹窗超时的倒计 30秒 自动关闭（主线程上每秒一拍）
        timerTask = new Runnable() {
            @Override
            public void run() {
                countdown--;
                SDKLog.INSTANCE.d(tag, "submitTask countdownTime countdownTime=" + countdown);
                if (countdown <= 0) {
                    closeDialog();
                    listener.onConfirm();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * 查询活动配置信息
     */
    private final LoginRealNameActivityConfig fetchActivityConfig() {
        // Returns whatever ActivityConfigCallback has stored in the holder by the time
        // getActivityConfigData returns. The result is null when onSuccess has not run by then,
        // including when the request fails.
        Ref.ObjectRef<LoginRealNameActivityConfig> holder = new Ref.ObjectRef<>();
        session.getActivityConfigRepository().getActivityConfigData(new ActivityConfigCallback(holder, this));
        return holder.element;
    }

    /**
     * 获取Session
     */
    @NotNull
    public final UserSession getSession() {
        return session;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * 取消定时器
     *
     */
    private void cancelCountdown() {
        // Works with no timer scheduled; it still nulls timerTask and zeroes countdown.
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
        timerTask = null;
        countdown = 0;
    }

    /**
     * Handles a successful submit. The server's hasRealName and isAdult flags go into the session,
     * with each null flag read as false, while a response with no data counts as real-named and
     * adult. The toast result is sent first. Without a real name the play-time fetch decides the
     * listener's outcome; otherwise the listener succeeds at once. Mode 2 is activated after
     * either path.
     */
    private void onRealNameLoaded(GetRealNameBeans getRealNameBeans, ResultListener resultListener2) {
        session.getDialogProxy().updateSubmitDialogContent("success");
        GetRealNameBeans.GetRelInfo data = getRealNameBeans.getData();
        if (data != null) {
            UserSession userSession = session;
            Boolean hasRealName = data.getHasRealName();
            userSession.setHasRealName(hasRealName != null ? hasRealName : false);
            UserSession userSession2 = session;
            Boolean isAdult = data.isAdult();
            userSession2.setAdult(isAdult != null ? isAdult : false);
        } else {
            session.setHasRealName(true);
            session.setAdult(true);
        }
        handleAttendActivity(data);
        if (!session.hasRealName()) {
            fetchRemainSe(resultListener2);
        } else {
            resultListener2.onSuccess();
        }
        if (session.getMode() == 2) {
            session.setModeActive(true);
        }

        //上报接口调用成功事件
        EventReporter.reportErrorCode$default(session.getReporter(), 0, null, 3, null);
    }

    /**
     * Picks the result toast. A grant result of 1 with non-empty tips shows the activity toast
     * carrying those tips; every other case shows the authentication-complete one. Results 1 and 2
     * report the activity code with status 0 and 1, using an empty string when there is no config.
     * Other results and missing data only log.
     */
    private void handleAttendActivity(GetRealNameBeans.GetRelInfo getRealNameInfo) {
        boolean attended = false;
        LoginRealNameActivityConfig activityConfig = fetchActivityConfig();
        ToastShowBean toastShowBean = new ToastShowBean();
        if (getRealNameInfo != null) {
            GetRealNameBeans.RealNameActivityBean realActivityRet = getRealNameInfo.getRealActivityRet();
            if (realActivityRet != null) {
                int grantPrizeResult = realActivityRet.getGrantPrizeResult();
                if (grantPrizeResult == 1) {
                    SDKLog sDKLog = SDKLog.INSTANCE;
                    String str = tag;
                    sDKLog.i(str, "attendActivityAction success");
                    CharSequence tips = realActivityRet.getTips();
                    if (tips == null || tips.length() == 0) {
                        attended = false;
                    } else {
                        toastShowBean.setTips(realActivityRet.getTips());
                        attended = true;
                    }
                    //上报调用成功事件
                    EventReporter reporter = session.getReporter();
                    String activityCode = activityConfig == null ? null : activityConfig.getActivityCode();
                    String str2 = "";
                    if (activityCode == null) {
                        activityCode = str2;
                    }
                    reporter.reportActivityError(activityCode, 0, str2);
                } else if (grantPrizeResult == 2) {
                    SDKLog sDKLog2 = SDKLog.INSTANCE;
                    String str3 = tag;
                    sDKLog2.i(str3, "attendActivityAction failed");
                    //上报调用失败事件
                    EventReporter reporter2 = session.getReporter();
                    String activityCode = activityConfig == null ? null : activityConfig.getActivityCode();
                    String str4 = "";
                    if (activityCode == null) {
                        activityCode = str4;
                    }
                    reporter2.reportActivityError(activityCode, 1, str4);
                }
            } else {
                SDKLog sDKLog4 = SDKLog.INSTANCE;
                String str5 = tag;
                sDKLog4.i(str5, "attendActivityAction  activityBean.realActivityRet is null");
            }
        } else {
            SDKLog sDKLog5 = SDKLog.INSTANCE;
            String str6 = tag;
            sDKLog5.i(str6, "attendActivityAction data is null");
        }
        if (attended) {
            toastShowBean.setFlag("attend_activity_action");
        } else {
            toastShowBean.setFlag("authentication_complete");
        }
        session.notifyResult(toastShowBean);
    }

    // ---------------- 对外入口 ----------------

    /**
     * 注册监听器
     *
     */
    public final void registerListener(@NotNull ResultListener listener) {
        // Stores listener as the target for later errors and shows the submit form. In mode 2 any
        // action deactivates the mode and cancels. Otherwise, action 1 opens the privacy-confirm
        // dialog, whose continue choice comes back here, and action 2 cancels; other action values
        // do nothing.
        this.listener = listener;
        session.getDialogProxy().showSubmitDialog(new SubmitCallback() {
            @Override
            public void onAction(int i) {
                if (session.getMode() == 2) {
                    session.setModeActive(false);
                    listener.onFail(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "mode realName is cancel");
                } else if (i == 1) {
                    session.getDialogProxy().showPrivacyConfirmDialog(new DialogDismissListener(RealNameManager.this, listener));
                } else if (i == 2) {
                    listener.onFail(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName is cancel");
                }
            }

            @Override
            public void onSubmit(@Nullable String realName, @Nullable String idNumber, @Nullable final ValidityListener validityListener) {
                // A null name or ID number ignores the submit, so validityListener is never called
                // in that case.
                if (idNumber != null && realName != null) {
                    // The ID number is encrypted with the public key string resolved through
                    // ResourceHelper from the name game_sdk_public_key and
                    // R.string.game_sdk_public_key.
                    String encrypt = CryptoUtil.encrypt(idNumber, ContextHolder.getInstance().getContext().getString(
                        ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_public_key",
                            R.string.game_sdk_public_key)));
                    authenticate(encrypt, realName, validityListener, listener);
                }
            }
        });
    }

    /**
     * 调用实名认证接口
     *
     * @param idNumber     身份证
     * @param realName     真实姓名
     * @param listeners    校验结果
     */
    public final void authenticate(@NotNull String idNumber, @NotNull String realName, @Nullable final ValidityListener validity, @NotNull ResultListener listeners) {
        // Every path calls validity.onEnableChanged(true) before going on. Empty input fails
        // locally with ErrorCode.DEFAULT and an empty message, and no request is sent.
        if ((!TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(realName))) {
            GetRealNameReq getRealNameReq = new GetRealNameReq();
            getRealNameReq.setIdNumber(idNumber);
            getRealNameReq.setRealName(realName);

            session.getApi().fetchRealName(getRealNameReq, new RequestCallback<GetRealNameBeans>() {
                @Override
                public void onSuccess(@NotNull GetRealNameBeans getRealNameBeans) {
                    SDKLog sDKLog = SDKLog.INSTANCE;
                    String str = tag;
                    sDKLog.d(str, "realNameAu onSuccess");
                    // A response with isSuccess false is treated as a request failure with its own
                    // code and message.
                    if (!getRealNameBeans.isSuccess()) {
                        onFailure(getRealNameBeans.getCode(), getRealNameBeans.getMessage());
                        return;
                    }
                    if (validity != null) {
                        validity.onEnableChanged(true);
                    }
                    onRealNameLoaded(getRealNameBeans, listeners);
                }

                @Override
                public void onFailure(int i, @Nullable String str) {
                    SDKLog sDKLog = SDKLog.INSTANCE;
                    String str2 = tag;
                    sDKLog.d(str2, "realNameAu onFail");
                  if (validity != null) {
                    validity.onEnableChanged(true);
                  }
                    reportAuthError(i, str);
                }
            });
        } else {
            SDKLog sDKLog = SDKLog.INSTANCE;
            String str = tag;
            sDKLog.e(str, "Please set the idNumber and realName!");
            if (validity != null) {
                validity.onEnableChanged(true);
            }
            reportAuthError(ErrorCode.DEFAULT.getCode(), "");
        }
    }


    /**
     * Shows the message in the submit dialog and reports the API error. Codes that HttpErrorCode
     * contains are not also reported as error codes.
     */
    private final void reportAuthError(int i, String str) {
        session.getDialogProxy().updateSubmitDialogContent(str);
        session.getReporter().reportApiError(String.valueOf(i), "/game/union/sdk/v2/user/real/authorize", str);
        if (!HttpErrorCode.INSTANCE.contains(i)) {
            session.getReporter().reportErrorCode(i, str);
        }
    }


    public final void closeDialog() {
        session.getDialogProxy().dismissAll();
    }

    /**
     * Code 7004 shows the game-over dialog with isCallback true, so confirming it fails the stored
     * listener with UNDERAGE_NOT_GAME_PERIOD; when that listener came from check, its wrapper
     * turns this into exit. Any other code fails the stored listener with GAME_STATE_FAILED. For
     * example, code 500 produces that error's message followed by ",error code:500".
     */
    private final void handleCheckError(int errorCode, String fail) {
        if (errorCode == 7004) {
            showGameOver(1, true, null, false);
        } else {
            ErrorCode errCode = ErrorCode.GAME_STATE_FAILED;
            String str = errCode.getMessage() + ",error code:" + errorCode;
            ResultListener result = listener;
            if (result != null) {
                result.onFail(errCode.getCode(), str);
            }
        }
    }

}
