package com.hihonor.gamecenter.fallback.core.dialog.business;

import app.union.block.UnionInfoDao;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.util.CheckDayUtil;
import game.sdk.util.SdkEnv;

/**
 * Shows the union activities of a logged-in session one after another: content type 2 is an H5
 * page (ActivitiesWebDialog), any other a picture card (ActivityNormalDialog). Activities the
 * player hid for N days are left out until those days have passed. onResult tells whether any is
 * shown; onDismiss follows when the last one closes. show returns the builder of the first one, or
 * null when none is shown.
 */
public final class SessionFloatHelper {
    private static final int CONTENT_TYPE_H5 = 2;
    private final DialogCallback callback;

    public SessionFloatHelper(@NotNull DialogCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BaseDialogBuilder<Object> show(@NotNull UserSession session) {
        List<UnionActivities> shown = new ArrayList<>();
        for (UnionActivities activity : session.getUnionActivities()) {
            if (!isHidden(activity, session)) {
                shown.add(activity);
            }
        }
        callback.onResult(!shown.isEmpty());
        BaseDialogBuilder<?> first = null;
        for (int i = 0; i < shown.size(); i++) {
            UnionActivities activity = shown.get(i);
            boolean isLast = i == shown.size() - 1;
            Integer contentType = activity.getContentType();
            BaseDialogBuilder<?> builder = contentType != null && contentType == CONTENT_TYPE_H5
                    ? new ActivitiesWebDialog.Builder(session, isLast, activity, callback)
                    : new ActivityNormalDialog.Builder(session, isLast, activity, callback);
            builder.show(session);
            first = first == null ? builder : first;
        }
        return (BaseDialogBuilder<Object>) first;
    }

    private static boolean isHidden(UnionActivities activity, UserSession session) {
        if (activity.getShieldLogic() < 1 || activity.getId() == null) {
            return false;
        }
        try {
            ArrayList<UnionActivityInfoEntity> rows = new UnionInfoDao().queryActivities(activity.getId(), session.getOpenId(),
                    session.getPackageName(), SdkEnv.INSTANCE.getCountryCode());
            String lastCheckDay = rows == null || rows.isEmpty() ? null : rows.get(0).getLastCheckDay();
            return lastCheckDay != null && CheckDayUtil.INSTANCE.daysSince(Long.parseLong(lastCheckDay)) < activity.getShieldLogic();
        } catch (Exception e) {
            SDKLog.INSTANCE.i("SessionFloatHelper", "shield check failed: " + e);
            return false;
        }
    }
}
