/*
 * Fetches the announcement configuration through the session's API client, filters it, and queues
 * the resulting dialogs. load starts the request. On success, handleConfig keeps the response data
 * in announcementsConfig and drops each announcement that shouldShow rejects or whose content type
 * is neither 3 nor 4. It passes the rest to showDialogs, which builds one dialog per entry and
 * shows them in list order. shouldShow keeps a per-announcement record in UnionInfoDao, keyed by
 * id, package name and country code, and expired records are scheduled for deletion after each
 * non-empty batch. The DialogCallback gets onResult telling whether anything was queued, or
 * onError when the request fails.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.bean.AnnouncementsConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.union.block.UnionInfoDao;
import game.sdk.util.CheckDayUtil;
import game.sdk.util.SdkEnv;
import app.net.RequestCallback;

public final class AnnouncementDialogHelper {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private final DialogCallback listener;
    /**
     * Replaced on every handleConfig call, and null when the response or its data is null.
     */
    private AnnouncementsConfig announcementsConfig;

    public AnnouncementDialogHelper(@NotNull DialogCallback dialogCallback) {
        this.listener = dialogCallback;
    }

    private final void saveShieldRecord(UnionInfoDao unionInfoDao, int n, UnionAnnouncements unionAnnouncements, UserSession userSession) {
        // The fields set below overwrite the constructor defaults. The last check day starts as
        // "0", which shouldShow reads as no recorded day, so the announcement shows.
        UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = new UnionAnnouncementInfoEntity(0, null, 0, null, null, null, null, 127, null);
        unionAnnouncementInfoEntity.setId(String.valueOf(unionAnnouncements.getId()));
        unionAnnouncementInfoEntity.setCountryCode(SdkEnv.INSTANCE.getCountryCode());
        unionAnnouncementInfoEntity.setGamePackageName(userSession.getPackageName());
        unionAnnouncementInfoEntity.setShieldLogic(n);
        unionAnnouncementInfoEntity.setEndTime(unionAnnouncements.getEndTime());
        unionAnnouncementInfoEntity.setLastCheckDay("0");
        unionInfoDao.insertAnnouncement(unionAnnouncementInfoEntity);
    }

    private final void showDialogs(ArrayList<UnionAnnouncements> list, UserSession userSession) {
        ArrayList arrayList = new ArrayList();
        int n = list.size();
        int index = 0;
        while (index < n) {
            // handleConfig passes only types 3 and 4, so every entry gets a dialog and only the
            // last one is flagged. With three entries, indexes 0 and 1 get false and index 2 gets
            // true.
            boolean isLast = index == list.size() - 1;
            Integer contentType = list.get(index).getContentType();
            SDKLog.INSTANCE.i("AnnouncementDialogHelper", "index:" + index + ",is last:" + isLast + ",content type:" + contentType);
            contentType = list.get(index).getContentType();
            if (contentType != null && contentType == 3) {
                arrayList.add(new AnnouncementDialog.Builder(userSession, isLast, list.get(index), this.listener));
            } else {
                contentType = list.get(index).getContentType();
                if (contentType != null && contentType == 4) {
                    arrayList.add(new AnnouncementFullScreenDialog.AnnouncementDialogTask(userSession, isLast, list.get(index), this.listener));
                }
            }
            ++index;
        }
        // All dialogs are created before any is shown, and they are shown in the order the
        // response listed them.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((BaseDialogBuilder)iterator.next()).show(userSession);
        }
    }

    private final boolean shouldShow(int n, UnionAnnouncements unionAnnouncements, UserSession userSession) {
        // A shield logic of zero or below means no shielding, so the announcement shows without
        // touching the database.
        if (n < 1) {
            return true;
        }
        if (unionAnnouncements.getId() != null) {
            Long id = unionAnnouncements.getId();
            // An id of 0 also skips the lookup and shows.
            if (id == null || id != 0L) {
                try {
                    UnionInfoDao unionInfoDao = new UnionInfoDao();
                    ArrayList<UnionAnnouncementInfoEntity> arrayList = unionInfoDao.queryAnnouncements(String.valueOf(unionAnnouncements.getId()), userSession.getPackageName(), SdkEnv.INSTANCE.getCountryCode());
                    if (arrayList != null && !arrayList.isEmpty() && arrayList.size() != 0) {
                        CharSequence lastCheckDay = arrayList.get(0).getLastCheckDay();
                        // A blank or "0" last check day counts as never checked, so the
                        // announcement shows. A non-numeric value makes parseLong throw, and the
                        // catch below turns that into show.
                        if (lastCheckDay != null && lastCheckDay.length() != 0 && Long.parseLong(arrayList.get(0).getLastCheckDay()) != 0L) {
                            return this.isWithinShieldDays(Long.parseLong(arrayList.get(0).getLastCheckDay()), n);
                        }
                        return true;
                    }
                    // First sighting: store a record carrying this shield logic, and show the
                    // announcement this time.
                    this.saveShieldRecord(unionInfoDao, n, unionAnnouncements, userSession);
                    return true;
                }
                catch (Exception exception) {
                    SDKLog.INSTANCE.i("AnnouncementDialogHelper", "queryIsNeedShow------e:" + exception);
                    return true;
                }
            }
        }
        return true;
    }

    private final boolean isWithinShieldDays(long l, int n) {
        // Returns true once CheckDayUtil.daysSince reports at least n for the stored value. With n
        // = 3, a count of 2 hides the announcement and 3 shows it.
        return CheckDayUtil.INSTANCE.daysSince(l) >= n;
    }

    private final void deleteOutOfDate() {
        long l = System.currentTimeMillis();
        // The DAO receives the current time in whole seconds; the division truncates, so 12,999 ms
        // becomes 12.
        new UnionInfoDao().scheduleDeleteExpiredAnnouncements(l /= 1000L);
        SDKLog.INSTANCE.d("AnnouncementDialogHelper", "deleteOutOfDate");
    }

    private final void requestConfig(UserSession userSession) {
        // The callback is asynchronous. Success hands all work to handleConfig. Failure reports
        // the code under the "announcement" tag and forwards it to onError without calling
        // onResult.
        userSession.getApiClient().enqueue(new RequestCallback<GetAnnouncementConfigResp>() {
            @Override
            public void onSuccess(@NotNull GetAnnouncementConfigResp resp) {
                AnnouncementDialogHelper.this.handleConfig(resp, userSession);
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                userSession.getReporter().reportApiError(String.valueOf(code), "announcement", message);
                AnnouncementDialogHelper.this.getListener().onError(code, message);
            }
        });
    }

    public final void load(@NotNull UserSession userSession) {
        this.requestConfig(userSession);
    }

    @NotNull
    public final DialogCallback getListener() {
        return this.listener;
    }

    public final void handleConfig(@Nullable GetAnnouncementConfigResp getAnnouncementConfigResp, @NotNull UserSession userSession) {
        ArrayList<UnionAnnouncements> allAnnouncements = null;
        // A null response leaves the config null, which skips the block below and reports
        // onResult(false).
        this.announcementsConfig = getAnnouncementConfigResp != null ? getAnnouncementConfigResp.getData() : null;
        ArrayList<UnionAnnouncements> showList = new ArrayList<>();
        AnnouncementsConfig announcementsConfig = this.announcementsConfig;
        Collection<UnionAnnouncements> announcements = announcementsConfig != null ? announcementsConfig.getAnnouncements() : null;
        if (announcements != null && !announcements.isEmpty()) {
            AnnouncementsConfig config = this.announcementsConfig;
            if (config != null) {
                allAnnouncements = config.getAnnouncements();
            }
            Intrinsics.checkNotNull(allAnnouncements);
            for (UnionAnnouncements unionAnnouncements : allAnnouncements) {
                int n = unionAnnouncements.getShieldLogic();
                // Entries blocked by their shield record, or with a missing type or a type other
                // than 3 or 4, are skipped, so showDialogs sees only types it can build.
                if (!this.shouldShow(n, unionAnnouncements, userSession)) continue;
                Integer contentType = unionAnnouncements.getContentType();
                if (contentType == null || contentType != 3) {
                    Integer contentType2 = unionAnnouncements.getContentType();
                    if (contentType2 == null || contentType2 != 4) continue;
                }
                showList.add(unionAnnouncements);
            }
            this.showDialogs(showList, userSession);
            // Expired-record cleanup runs whenever the response had announcements, even if none
            // passed the filter.
            this.deleteOutOfDate();
        }
        // onResult is true when at least one dialog was queued.
        if (showList.size() > 0) {
            this.listener.onResult(true);
        } else {
            this.listener.onResult(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
