/*
 * Records in the local database, off the calling thread, that an announcement or activity has been
 * checked. checkAnnouncement and checkActivity skip missing ids and hand the work to
 * MultipleExecutor, then return at once. The background refresh looks up matching rows through
 * UnionInfoDao and either stamps the first match's lastCheckDay with the current time and
 * schedules an update, or inserts a new row when nothing matches. Announcements match by id,
 * package and country; activities also match by the session's openid. Exceptions in the background
 * work are logged and dropped, so callers never learn the result.
 */
package app.union.block;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import game.sdk.util.SdkEnv;
import app.download.MultipleExecutor;

public final class UnionBlockChecker {

    @NotNull
    public static final Companion Companion = new Companion();

    // Updates the last check time of a stored announcement, or stores it when none is found.
    private static final void refreshAnnouncementBlockStatus(UnionAnnouncements unionAnnouncement, UserSession userSession, UnionBlockChecker unionBlockChecker, int i) {
        try {
            UnionInfoDao unionInfoDao = new UnionInfoDao();
            // The Long id is matched as its decimal string, together with the game package and the
            // current country code.
            ArrayList<UnionAnnouncementInfoEntity> queryAnnouncements = unionInfoDao.queryAnnouncements(String.valueOf(unionAnnouncement.getId()), userSession.getPackageName(), SdkEnv.INSTANCE.getCountryCode());
            if (queryAnnouncements == null || queryAnnouncements.isEmpty()) {
                unionBlockChecker.saveAnnouncement(unionInfoDao, i, unionAnnouncement, userSession);
                return;
            }
            if (queryAnnouncements.size() == 0) {
                unionBlockChecker.saveAnnouncement(unionInfoDao, i, unionAnnouncement, userSession);
                return;
            }
            // Only the first match is updated and any further matches stay as they are; the value
            // is epoch milliseconds written as a decimal string.
            queryAnnouncements.get(0).setLastCheckDay(String.valueOf(System.currentTimeMillis()));
            unionInfoDao.scheduleUpdateAnnouncement(queryAnnouncements.get(0));
        } catch (Exception e) {
            SDKLog.INSTANCE.i(AnnouncementDialog.Companion.getTag(), "blockStatusRefresh---Exception:" + e);
        }
    }

    // Updates the last check time of a stored activity, or stores it when none is found.
    private static final void refreshActivityBlockStatus(UnionActivities unionActivity, UserSession userSession, UnionBlockChecker unionBlockChecker) {
        try {
            UnionInfoDao unionInfoDao = new UnionInfoDao();
            // Unlike announcements, activities are also matched by the session's openid, so each
            // user gets separate rows.
            ArrayList<UnionActivityInfoEntity> queryActivities = unionInfoDao.queryActivities(String.valueOf(unionActivity.getId()), userSession.getOpenId(), userSession.getPackageName(), SdkEnv.INSTANCE.getCountryCode());
            if (queryActivities == null || queryActivities.isEmpty()) {
                unionBlockChecker.saveActivity(unionInfoDao, unionActivity, userSession);
                return;
            }
            if (queryActivities.size() == 0) {
                unionBlockChecker.saveActivity(unionInfoDao, unionActivity, userSession);
                return;
            }
            queryActivities.get(0).setLastCheckDay(String.valueOf(System.currentTimeMillis()));
            unionInfoDao.scheduleUpdateActivity(queryActivities.get(0));
        } catch (Exception e) {
            SDKLog.INSTANCE.i("BlockStatusRefreshInDB", "blockStatusRefresh---Exception:" + e);
        }
    }

    private final void saveAnnouncement(UnionInfoDao unionInfoDao, int i, UnionAnnouncements unionAnnouncements, UserSession userSession) {
        UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = new UnionAnnouncementInfoEntity(0, null, 0, null, null, null, null, 127, null);
        // The id is stored as String.valueOf of the Long id; shieldLogic comes from the caller's
        // i, not from the announcement.
        unionAnnouncementInfoEntity.setId(String.valueOf(unionAnnouncements.getId()));
        unionAnnouncementInfoEntity.setCountryCode(SdkEnv.INSTANCE.getCountryCode());
        unionAnnouncementInfoEntity.setGamePackageName(userSession.getPackageName());
        unionAnnouncementInfoEntity.setShieldLogic(i);
        unionAnnouncementInfoEntity.setEndTime(unionAnnouncements.getEndTime());
        unionAnnouncementInfoEntity.setLastCheckDay(String.valueOf(System.currentTimeMillis()));
        unionInfoDao.insertAnnouncement(unionAnnouncementInfoEntity);
    }

    private final void saveActivity(UnionInfoDao unionInfoDao, UnionActivities unionActivities, UserSession userSession) {
        UnionActivityInfoEntity unionActivityInfoEntity = new UnionActivityInfoEntity(0, null, 0, null, null, null, null, 0, 0, 0L, null, 0, 0, 8191, null);
        unionActivityInfoEntity.setId(String.valueOf(unionActivities.getId()));
        unionActivityInfoEntity.setCountryCode(SdkEnv.INSTANCE.getCountryCode());
        unionActivityInfoEntity.setGamePackageName(userSession.getPackageName());
        unionActivityInfoEntity.setOpenId(userSession.getOpenId());
        unionActivityInfoEntity.setShieldLogic(unionActivities.getShieldLogic());
        Long endTime = unionActivities.getEndTime();
        // A null end time is stored as 0.
        unionActivityInfoEntity.setEndTime(endTime != null ? endTime.longValue() : 0L);
        unionActivityInfoEntity.setLastCheckDay(String.valueOf(System.currentTimeMillis()));
        unionActivityInfoEntity.setTotalLimit(unionActivities.getTotalLimit());
        unionActivityInfoEntity.setDailyLimit(unionActivities.getDailyLimit());
        // The first save counts as one showing: both counters start at 1 and lastShowDay is set to
        // now.
        unionActivityInfoEntity.setTotalTimes(1);
        unionActivityInfoEntity.setDailyTimes(1);
        unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
        unionInfoDao.insertActivity(unionActivityInfoEntity);
    }

    /**
     * Nothing is recorded for a null or 0 id; otherwise i is kept as shieldLogic if a new row gets
     * inserted.
     */
    public final void checkAnnouncement(int i, @NotNull UnionAnnouncements unionAnnouncements, @NotNull UserSession userSession) {
        if (unionAnnouncements.getId() == null) {
            return;
        }
        Long id = unionAnnouncements.getId();
        if (id != null && id.longValue() == 0) {
            return;
        }
        MultipleExecutor.INSTANCE.execute(() -> refreshAnnouncementBlockStatus(unionAnnouncements, userSession, this, i));
    }

    /**
     * The activity id is text, so here an empty value is skipped as well as null.
     */
    public final void checkActivity(@NotNull UnionActivities unionActivities, @NotNull UserSession userSession) {
        CharSequence id = unionActivities.getId();
        if (id == null || id.length() == 0) {
            return;
        }
        MultipleExecutor.INSTANCE.execute(() -> refreshActivityBlockStatus(unionActivities, userSession, this));
    }

    /**
     * Has no members; the static Companion field only exposes this empty holder.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
