/*
 * Handles a game's quit request and keeps the stored exit configs up to date. requestExit either
 * answers the callback at once or queues it and shows the quit dialog. The dialog's result is
 * posted through MultipleExecutor, handed to every queued callback, and the exit dialog is then
 * cleared. saveExitConfigMaterials turns a JSON list into per-index entities, syncs them through
 * UnionInfoDao and caches the current config as JSON in the session. updateLastExitConfig lowers
 * the shown config's remaining count and refreshes that cache. pendingCallbacks is shared state:
 * requestExit is synchronized and dispatchResult drains it under the same monitor.
 */
package app.exit;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.business.QuitGameDialog;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ClickThrottle;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.download.MultipleExecutor;
import app.session.base.PayCallbacks;
import app.union.block.UnionInfoDao;
import game.sdk.util.CheckDayUtil;
import game.sdk.util.GsonUtil;

public final class ExitManager {
    @NotNull
    public static final Companion companion = new Companion();
    /**
     * Checked first in requestExit: when canClick is false the caller gets result code 3 straight
     * away, with no dialog and no queueing.
     */
    @NotNull
    private final ClickThrottle throttle = new ClickThrottle();
    // Callbacks waiting for the result of the quit dialog
    @NotNull
    private List<PayCallbacks.Callback> pendingCallbacks = new ArrayList<>();

    /**
     * Copies the stored entity's fields into a bean. The buttons are kept as a JSON string and
     * parsed into ExitButtonBean items here. The login flag and download URL come from the caller,
     * not from the entity.
     */
    private ExitDataBean toExitDataBean(boolean isLogin, String gcDownloadUrl, UnionExitConfigInfoEntity entity) {
        ExitDataBean bean = new ExitDataBean();
        bean.setBackgroundImage(entity.getBackgroundImage());
        bean.setLink(entity.getLink());
        bean.setId(entity.getId());
        bean.setExposeCount(entity.getExposeCount());
        bean.setVersion(entity.getVersion());
        bean.setButtons(GsonUtil.INSTANCE.fromJsonList(entity.getButtons(), ExitButtonBean.class));
        bean.setLogin(isLogin);
        bean.setGameCenterDownloadUrl(gcDownloadUrl);
        bean.setValidTime(entity.getValidTime());
        bean.setRemainCount(entity.getRemainCount());
        bean.setExtendData(entity.getExtendData());
        return bean;
    }

    /**
     * Each parsed bean is tagged with its list position, the session's package and openId, and one
     * shared startTime. For example, three beans give entities indexed 0, 1 and 2, all with the
     * same timestamp.
     */
    private List<UnionExitConfigInfoEntity> buildConfigEntities(UserSession session, ArrayList<ExitDataBean> exitDataBeans, long startTime) {
        List<UnionExitConfigInfoEntity> entities = new ArrayList<>();
        int size = exitDataBeans.size();
        for (int index = 0; index < size; index++) {
            ExitDataBean cfg = exitDataBeans.get(index);
            entities.add(new UnionExitConfigInfoEntity(index, session.getPackageName(), session.getOpenId(), startTime, cfg));
        }
        return entities;
    }

    /**
     * A negative exposeCount is written as the remaining count unchanged. Otherwise the bean's
     * remainCount is decremented in place and stored floored at 0. For example, remainCount 1
     * becomes 0 and stores 0; remainCount 0 becomes -1 on the bean but still stores 0.
     */
    private static void applyLastExitConfig(ExitDataBean lastExitConfig, UserSession session, ExitManager manager) {
        try {
            UnionInfoDao dao = new UnionInfoDao();
            int exposeCount;
            if (lastExitConfig.getExposeCount() < 0) {
                exposeCount = lastExitConfig.getExposeCount();
            } else {
                lastExitConfig.setRemainCount(lastExitConfig.getRemainCount() - 1);
                exposeCount = Math.max(lastExitConfig.getRemainCount(), 0);
            }
            dao.updateRemainCount(exposeCount, lastExitConfig.getId(), session.getPackageName(), session.getOpenId());
            // After the count update the current config is read back. The cache then holds that
            // config as JSON, or an empty string when the query returns null.
            UnionExitConfigInfoEntity config = dao.queryCurrentExitConfig(session.getPackageName(), session.getOpenId());
            if (config != null) {
                String json = JsonUtil.INSTANCE.toJson(manager.toExitDataBean(lastExitConfig.isLogin(),
                        lastExitConfig.getGameCenterDownloadUrl(), config));
                SDKLog.INSTANCE.i("Exit", "update next config:" + config.getId());
                session.getExitConfigCache().save(json);
            } else {
                SDKLog.INSTANCE.i("Exit", "no config today");
                session.getExitConfigCache().save("");
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.e("Exit", "update exitConfig failed:" + th.getMessage());
        }
    }

    /**
     * Runs only when validTime is positive and daysSince is not 0. The old bean's login flag and
     * download URL are carried over to the freshly queried config. If the query returns null or
     * throws, the session keeps its old config.
     */
    private void resetExposeCount(RequestWithSession request) {
        ExitDataBean it = request.getSession().getExitConfig();
        // A config from another day resets the expose counts of all configs
        if (it.getValidTime() > 0L && CheckDayUtil.INSTANCE.daysSince(it.getValidTime()) != 0) {
            SDKLog.INSTANCE.i("Exit", "reset all config today");
            try {
                UnionInfoDao dao = new UnionInfoDao();
                dao.resetRemainCount(System.currentTimeMillis(), request.getSession().getPackageName(), request.getSession().getOpenId());
                UnionExitConfigInfoEntity config = dao.queryCurrentExitConfig(request.getSession().getPackageName(), request.getSession().getOpenId());
                if (config != null) {
                    request.getSession().setExitConfig(toExitDataBean(it.isLogin(), it.getGameCenterDownloadUrl(), config));
                }
            } catch (Throwable th) {
                SDKLog.INSTANCE.e("Exit", "reset exposeCount failed:" + th.getMessage());
            }
        }
    }

    /**
     * Checks run in a fixed order: throttle, init in progress (result code 0), a quit dialog
     * already showing (queue and return with no reply), then the dialog path or an immediate
     * result code 3.
     */
    public final synchronized void requestExit(@NotNull RequestWithSession request, @NotNull PayCallbacks.Callback callback) {
        boolean z;
        if (!this.throttle.canClick()) {
            callback.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new ExitResultBean(3), null, 8, null));
        } else if (request.getSession().getInitController().getInitializing().get()) {
            SDKLog.INSTANCE.i("Exit", "initialing,cannot show dialog");
            callback.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new ExitResultBean(0), null, 8, null));
        } else {
            if (request.getSession().getDialogProxy().getExitDialog() != null) {
                BaseDialogBuilder<QuitGameDialog> dialogBuilder = request.getSession().getDialogProxy().getExitDialog();
                if (dialogBuilder.isShowing()) {
                    SDKLog.INSTANCE.i("Exit", "quit dialog is showing");
                    // No reply is sent now; this callback is answered together with the others
                    // when the showing dialog's result is dispatched.
                    this.pendingCallbacks.add(callback);
                    return;
                }
            }
            request.getSession().getReporter().reportEventBeat();
            // The dialog path needs both a logged-in exit config and a non-empty background image.
            // z is true when the image is null or empty.
            if (request.getSession().getExitConfig().isLogin()) {
                String backgroundImage = request.getSession().getExitConfig().getBackgroundImage();
                if (backgroundImage == null || backgroundImage.length() == 0) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z) {
                    // The callback is queued before the dialog is requested, so the dispatch that
                    // follows the dialog result includes it.
                    this.pendingCallbacks.add(callback);
                    ExitCallback backCallback = result -> onQuitDialogResult(this, request, result);
                    // Called before showExitDialog, so a config from an earlier day is replaced in
                    // the session before the dialog is asked for.
                    resetExposeCount(request);
                    SDKLog.INSTANCE.i("Exit", "show");
                    request.getSession().getDialogProxy().showExitDialog(backCallback);
                    return;
                }
            }
            SDKLog.INSTANCE.i("Exit", "return");
            // Reached when the config is not logged in or has no background image.
            callback.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new ExitResultBean(3), null, 8, null));
        }
    }

    private static void onQuitDialogResult(ExitManager manager, RequestWithSession request, int result) {
        manager.postResult(request, result);
    }

    private void postResult(RequestWithSession request, int result) {
        // The result goes through MultipleExecutor after a delay of 450, not inside the dialog
        // callback.
        MultipleExecutor.INSTANCE.postDelayed(() -> dispatchResult(this, request, result), 450L);
    }

    /**
     * The pending list is copied and cleared under the manager's lock, and the callbacks are
     * invoked after the lock is released. Every queued callback gets the same result code. A
     * callback queued by requestExit during delivery lands in the emptied list and waits for a
     * later dispatch.
     */
    private static void dispatchResult(ExitManager manager, RequestWithSession request, int result) {
        List<PayCallbacks.Callback> pendingList = new ArrayList<>();
        synchronized (manager) {
            pendingList.addAll(manager.pendingCallbacks);
            manager.pendingCallbacks.clear();
        }
        for (PayCallbacks.Callback it : pendingList) {
            SDKLog.INSTANCE.i("Exit", "return result");
            it.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new ExitResultBean(result), null, 8, null));
        }
        // Runs after all callbacks, so the dialog proxy no longer reports an exit dialog to later
        // requestExit calls.
        request.getSession().getDialogProxy().clearExitDialog();
    }

    /**
     * A non-empty string is parsed, synced with one timestamp and then cached as the current
     * config, or as an empty string when there is none. An empty string deletes the stored configs
     * for this package and openId and leaves the cache untouched.
     */
    private void handleConfigMaterials(UserSession session, String exitConfigMaterials) {
        try {
            UnionInfoDao dao = new UnionInfoDao();
            if (exitConfigMaterials.length() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                List<UnionExitConfigInfoEntity> toInsertConfigs = buildConfigEntities(session,
                        GsonUtil.INSTANCE.fromJsonList(exitConfigMaterials, ExitDataBean.class), currentTimeMillis);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                dao.syncExitConfigs(toInsertConfigs, session.getPackageName(), session.getOpenId(), currentTimeMillis);
                // Logs the sync time in milliseconds measured with elapsedRealtime, so wall-clock
                // changes do not affect it.
                SDKLog.INSTANCE.d("Exit", "cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                UnionExitConfigInfoEntity config = dao.queryCurrentExitConfig(session.getPackageName(), session.getOpenId());
                if (config != null) {
                    String json = JsonUtil.INSTANCE.toJson(toExitDataBean(session.isLogin(), session.getGameCenterDownloadUrl(), config));
                    session.getExitConfigCache().save(json);
                } else {
                    SDKLog.INSTANCE.i("Exit", "no config today");
                    session.getExitConfigCache().save("");
                }
            } else {
                SDKLog.INSTANCE.i("Exit", "clear configs");
                dao.deleteExitConfigs(session.getPackageName(), session.getOpenId());
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.e("Exit", "handle config failed:" + th.getMessage());
        }
    }

    /**
     * The caller's bean is changed on the pool thread, so reading its remainCount right after this
     * call may not show the decrement.
     */
    public final void updateLastExitConfig(@NotNull UserSession session, @NotNull ExitDataBean lastExitConfig) {
        // Always runs on MultipleExecutor's pool. The task changes remainCount on the passed bean.
        MultipleExecutor.INSTANCE.execute(() -> applyLastExitConfig(lastExitConfig, session, this));
    }

    public final void saveExitConfigMaterials(@NotNull UserSession session, @NotNull String exitConfigMaterials) {
        // The session decides whether the database work runs on MultipleExecutor's pool or on the calling
        // thread.
        if (session.shouldHandleAsync()) {
            MultipleExecutor.INSTANCE.execute(() -> runHandleConfigMaterials(this, session, exitConfigMaterials));
        } else {
            handleConfigMaterials(session, exitConfigMaterials);
        }
    }

    /**
     * Static forwarder so the pool task calls handleConfigMaterials on the given manager.
     */
    private static void runHandleConfigMaterials(ExitManager manager, UserSession session, String exitConfigMaterials) {
        manager.handleConfigMaterials(session, exitConfigMaterials);
    }

    /**
     * Holds no members. Its constructor is private, so the companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
