/*
 * Stores and reads three kinds of per-game records in a local SQLite database reached through
 * ActivityDbHelper: activities, announcements and exit configs. Activity and announcement inserts,
 * updates and expiry deletes are handed to MultipleExecutor and run later, while exit-config reads
 * and writes run on the caller's thread. syncExitConfigs is the main exit-config path: it compares
 * the ids stored for one game package and openId with a remote list, then deletes, replaces,
 * updates or inserts rows and rewrites each config's order index. queryCurrentExitConfig then
 * picks the lowest-indexed config with showings left, and updateRemainCount and resetRemainCount
 * adjust that counter. Each method catches its own exceptions and logs them instead of throwing.
 */
package app.union.block;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import game.sdk.util.CheckDayUtil;

import app.download.MultipleExecutor;

import kotlin.collections.CollectionsKt;

/**
 * Keeps no database handle between calls; each method fetches the helper from
 * ActivityDbHelper.Companion.getActivityDb() and calls closeReadableDb or closeWritableDb after
 * its own query.
 */
public final class UnionInfoDao {

    /**
     * Log tag for the messages of this class; the static helpers take the dao as a parameter only
     * to reach this field.
     */
    @NotNull
    private final String tag;

    public UnionInfoDao() {
        tag = "DBHelper";
    }

    /**
     * Returns the stored exit-config ids for one game package and openId, in cursor order, for
     * syncExitConfigs to diff against the remote list.
     */
    private List<String> queryExitConfigIds(String gamePackageName, String openId) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            // With a null column list every column comes back, and getString(1) reads by position,
            // the same position the entity readers below load into id.
            cursor = activityDb.getReadableDb().query("UnionExitConfigInfo", null, "gamePackageName=? AND openId=?", new String[]{gamePackageName, openId}, null, null, null);
            // An empty result skips the loop and yields an empty list, so a first sync inserts
            // every remote config.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(1));
                }
            }
            activityDb.closeReadableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getCurrentExitConfig failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Returns at once; the row is written later on an executor thread, so a queryActivities call
     * made straight after may not see it yet, and a failed write is only logged.
     */
    public final void insertActivity(@NotNull UnionActivityInfoEntity unionActivity) {
        MultipleExecutor.INSTANCE.execute(() -> addUnionActivity(unionActivity, this));
    }

    /**
     * Same deferred pattern as insertActivity, for the UnionAnnouncementInfo table.
     */
    public final void insertAnnouncement(@NotNull UnionAnnouncementInfoEntity unionAnnouncement) {
        MultipleExecutor.INSTANCE.execute(() -> addAnnouncement(unionAnnouncement, this));
    }

    /**
     * Makes the stored exit configs for gamePackageName and openId match remoteExitConfigs, on the
     * caller's thread. Example: stored ids [A, B] and remote ids [B, C] delete A, bring B up to
     * date in place or by replacement, insert C, then set the configIndex of B and C from the
     * remote list.
     */
    public final void syncExitConfigs(@NotNull List<UnionExitConfigInfoEntity> remoteExitConfigs, @NotNull String gamePackageName, @NotNull String openId, long currentTime) {
        // The stored ids are read once before any change, so rows inserted later in this call
        // never count as stored.
        List<String> queryExitConfigIds = queryExitConfigIds(gamePackageName, openId);
        if (queryExitConfigIds == null) {
            queryExitConfigIds = CollectionsKt.emptyList();
        }
        // Only the remote ids are collected, for the membership test in the deletion loop below.
        ArrayList arrayList = new ArrayList();
        Iterator<UnionExitConfigInfoEntity> it = remoteExitConfigs.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getId());
        }

        // Deletes each stored id that the remote list no longer has; a row that is not stored is
        // never deleted here.
        for (String id : queryExitConfigIds) {
            if (!arrayList.contains(id)) {
                deleteExitConfigById(gamePackageName, openId, id);
                SDKLog.INSTANCE.d("Exit", "delete:" + id);
            }
        }

        // Each remote config takes one of three paths: stale version replaced, same version
        // updated in place, or a new id inserted.
        for (UnionExitConfigInfoEntity remoteExitConfig : remoteExitConfigs) {
            if (queryExitConfigIds.contains(remoteExitConfig.getId())) {
                // A non-null result means a stored row with this id has a version different from
                // the remote one; a matching version gives null and the in-place branch.
                UnionExitConfigInfoEntity queryExitConfigById = queryExitConfigByIdAndVersion(remoteExitConfig.getId(), remoteExitConfig.getVersion(), remoteExitConfig.getGamePackageName(), remoteExitConfig.getOpenId());
                if (queryExitConfigById != null) {
                    // The delete runs before the insert so only one row stays per id; the new row
                    // takes every field, remainCount and validTime included, from the remote
                    // entity.
                    deleteExitConfigById(queryExitConfigById.getGamePackageName(), queryExitConfigById.getOpenId(), queryExitConfigById.getId());
                    insertExitConfig(remoteExitConfig);
                    SDKLog.INSTANCE.i("Exit", "version update:" + remoteExitConfig.getId());
                } else {
                    // With the version unchanged only buttons is overwritten, so the stored
                    // remainCount, exposeCount and validTime survive the sync.
                    updateExitConfigButtons(remoteExitConfig.getButtons(), remoteExitConfig.getId(), gamePackageName, openId);
                    UnionExitConfigInfoEntity queryExitConfigById2 = queryExitConfigById(remoteExitConfig.getId(), gamePackageName, openId);
                    // A reset happens only when the row is found again and CheckDayUtil reports a
                    // nonzero day difference between currentTime and the stored validTime; a
                    // failed lookup gives null and no reset.
                    boolean shouldReset = queryExitConfigById2 != null && CheckDayUtil.INSTANCE.diffDays(currentTime, queryExitConfigById2.getValidTime()) != 0;
                    if (shouldReset) {
                        // Refills remainCount from exposeCount and stamps validTime with
                        // currentTime, so the next sync on the same day finds a zero difference
                        // and leaves the count alone.
                        resetRemainCountById(remoteExitConfig.getId(), currentTime, gamePackageName, openId);
                        SDKLog.INSTANCE.d("Exit", "reset:" + remoteExitConfig.getId() + " today");
                    }
                    SDKLog.INSTANCE.d("Exit", "update:" + remoteExitConfig.getId() + ",index:" + remoteExitConfig.getConfigIndex());
                }
            } else {
                // An id not stored before is inserted with all remote values, its counters
                // included.
                insertExitConfig(remoteExitConfig);
                SDKLog.INSTANCE.d("Exit", "add:" + remoteExitConfig.getId());
            }
            // Runs for every remote config on all three paths, so each stored configIndex ends up
            // equal to the remote one that queryCurrentExitConfig orders by.
            updateExitConfigIndex(remoteExitConfig.getConfigIndex(), remoteExitConfig.getId(), remoteExitConfig.getGamePackageName(), remoteExitConfig.getOpenId());
        }
    }

    /**
     * Finds a stored row with this id, package and openId whose version differs from the given
     * one. Example: stored version "2" with a given "3" returns that row; a stored "3" returns
     * null.
     */
    private UnionExitConfigInfoEntity queryExitConfigByIdAndVersion(String id, String version, String gamePackageName, String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfigInfoEntity = null;
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            // The limit "1" caps the result at one row, so at most one entity is built.
            cursor = activityDb.getReadableDb().query("UnionExitConfigInfo", null, "id=? AND version !=? AND gamePackageName=? AND openId=?", new String[]{id, version, gamePackageName, openId}, null, null, null, "1");
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                UnionExitConfigInfoEntity entity = new UnionExitConfigInfoEntity();
                entity.setId(cursor.getString(1));
                entity.setConfigIndex(cursor.getInt(2));
                entity.setBackgroundImage(cursor.getString(3));
                entity.setLink(cursor.getString(4));
                entity.setExposeCount(cursor.getInt(5));
                entity.setRemainCount(cursor.getInt(6));
                entity.setButtons(cursor.getString(7));
                entity.setGamePackageName(cursor.getString(8));
                entity.setOpenId(cursor.getString(9));
                entity.setValidTime(cursor.getLong(10));
                entity.setVersion(cursor.getString(11));
                entity.setExtendData(cursor.getString(12));
                // only a fully read row is returned
                unionExitConfigInfoEntity = entity;
            }
            activityDb.closeReadableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getConfigByIdAndVersion failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null covers both no matching row and a failed query.
        return unionExitConfigInfoEntity;
    }

    /**
     * Returns the exit config to show next: among rows for this package and openId whose
     * remainCount is not 0, the one with the smallest configIndex. Example: index 0 with
     * remainCount 0 and index 1 with remainCount 2 returns index 1; if every remainCount is 0, or
     * the query fails, the result is null.
     */
    @Nullable
    public final UnionExitConfigInfoEntity queryCurrentExitConfig(@NotNull String gamePackageName, @NotNull String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfigInfoEntity = null;
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            // Ordering by configIndex ascending with limit "1" keeps only the first eligible row.
            cursor = activityDb.getReadableDb().query("UnionExitConfigInfo", null, "gamePackageName=? AND openId=? AND remainCount !=0", new String[]{gamePackageName, openId}, null, null, "configIndex ASC", "1");
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                UnionExitConfigInfoEntity entity = new UnionExitConfigInfoEntity();
                entity.setId(cursor.getString(1));
                entity.setConfigIndex(cursor.getInt(2));
                entity.setBackgroundImage(cursor.getString(3));
                entity.setLink(cursor.getString(4));
                entity.setExposeCount(cursor.getInt(5));
                entity.setRemainCount(cursor.getInt(6));
                entity.setButtons(cursor.getString(7));
                entity.setGamePackageName(cursor.getString(8));
                entity.setOpenId(cursor.getString(9));
                entity.setValidTime(cursor.getLong(10));
                entity.setVersion(cursor.getString(11));
                entity.setExtendData(cursor.getString(12));
                // only a fully read row is returned
                unionExitConfigInfoEntity = entity;
            }
            activityDb.closeReadableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getCurrentExitConfig failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unionExitConfigInfoEntity;
    }

    /**
     * Returns every announcement row matching id, package and country code; an empty list means
     * either no match or a failed query, which callers cannot tell apart.
     */
    @NotNull
    public final ArrayList<UnionAnnouncementInfoEntity> queryAnnouncements(@NotNull String id, @NotNull String gamePackageName, @NotNull String countryCode) {
        try {
            ArrayList<UnionAnnouncementInfoEntity> arrayList = new ArrayList<>();
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            Cursor query = activityDb.getReadableDb().query("UnionAnnouncementInfo", null, "id=? AND gamePackageName=? AND countryCode=?", new String[]{id, gamePackageName, countryCode}, null, null, null);
            while (query.moveToNext()) {
                // Each field this entity exposes setters for is overwritten from the cursor below,
                // so the constructor arguments only give the object a starting state.
                UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = new UnionAnnouncementInfoEntity(0, null, 0, null, null, null, null, 127, null);
                unionAnnouncementInfoEntity.setId(query.getString(1));
                unionAnnouncementInfoEntity.setShieldLogic(query.getInt(2));
                unionAnnouncementInfoEntity.setLastCheckDay(query.getString(3));
                unionAnnouncementInfoEntity.setGamePackageName(query.getString(4));
                unionAnnouncementInfoEntity.setCountryCode(query.getString(5));
                unionAnnouncementInfoEntity.setEndTime(query.getLong(6));
                arrayList.add(unionAnnouncementInfoEntity);
            }
            // The cursor is closed only after the whole loop, and the list is returned with
            // whatever rows it held.
            query.close();
            activityDb.closeReadableDb();
            return arrayList;
        } catch (Exception e) {
            SDKLog.INSTANCE.i(tag, "queryAnnouncement------e:" + e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns every activity row matching id, openId, package and country code; unlike
     * announcements, activities are also keyed by openId.
     */
    @NotNull
    public final ArrayList<UnionActivityInfoEntity> queryActivities(@NotNull String id, @NotNull String openId, @NotNull String gamePackageName, @NotNull String countryCode) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase readableDb = activityDb.getReadableDb();
            ArrayList<UnionActivityInfoEntity> arrayList = new ArrayList<>();
            Cursor query = readableDb.query("UnionActivities", null, "id=? AND openId=? AND gamePackageName=? AND countryCode=?", new String[]{id, openId, gamePackageName, countryCode}, null, null, null);
            while (query.moveToNext()) {
                // The values passed here are replaced by the twelve setters below, which read
                // positions 1 to 12 and skip column 0.
                UnionActivityInfoEntity unionActivityInfoEntity = new UnionActivityInfoEntity(0, null, 0, null, null, null, null, 0, 0, 0L, null, 0, 0, 8191, null);
                unionActivityInfoEntity.setId(query.getString(1));
                unionActivityInfoEntity.setShieldLogic(query.getInt(2));
                unionActivityInfoEntity.setLastCheckDay(query.getString(3));
                unionActivityInfoEntity.setGamePackageName(query.getString(4));
                unionActivityInfoEntity.setOpenId(query.getString(5));
                unionActivityInfoEntity.setCountryCode(query.getString(6));
                unionActivityInfoEntity.setTotalLimit(query.getInt(7));
                unionActivityInfoEntity.setDailyLimit(query.getInt(8));
                unionActivityInfoEntity.setEndTime(query.getLong(9));
                unionActivityInfoEntity.setLastShowDay(query.getString(10));
                unionActivityInfoEntity.setTotalTimes(query.getInt(11));
                unionActivityInfoEntity.setDailyTimes(query.getInt(12));
                arrayList.add(unionActivityInfoEntity);
            }
            query.close();
            activityDb.closeReadableDb();
            return arrayList;
        } catch (Exception e) {
            SDKLog.INSTANCE.i(tag, "queryActivity------e:" + e);
            return new ArrayList<>();
        }
    }

    /**
     * Writes remainCount as given, with no arithmetic in SQL, so the caller computes the new
     * count; it runs synchronously and a failure is only logged.
     */
    public final void updateRemainCount(int remainCount, @NotNull String id, @NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("remainCount", Integer.valueOf(remainCount));
            writableDb.update("UnionExitConfigInfo", contentValues, "gamePackageName=? AND openId=? AND id=?", new String[]{gamePackageName, openId, id});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateRemainCount failed:" + e);
        }
    }

    /**
     * Queues deleteExpiredAnnouncements for later; the call returns before any row is removed.
     */
    public final void scheduleDeleteExpiredAnnouncements(long endTime) {
        MultipleExecutor.INSTANCE.execute(() -> deleteExpiredAnnouncements(endTime, this));
    }

    /**
     * Refills every exit config of one package and openId at once, unlike resetRemainCountById,
     * which touches a single id.
     */
    public final void resetRemainCount(long validTime, @NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            // Example: a row with exposeCount 3 and remainCount 0 ends with remainCount 3 and
            // validTime set to the given value.
            activityDb.getWritableDb().execSQL("UPDATE UnionExitConfigInfo SET validTime=?, remainCount=exposeCount WHERE gamePackageName=? AND openId=?", new Object[]{Long.valueOf(validTime), gamePackageName, openId});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "resetRemainCount failed:" + e);
        }
    }

    /**
     * Executor body for insertActivity; it is static and takes the dao only to log with its tag.
     */
    private static void addUnionActivity(UnionActivityInfoEntity unionActivity, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", unionActivity.getId());
            contentValues.put("shieldLogic", Integer.valueOf(unionActivity.getShieldLogic()));
            contentValues.put("lastCheckDay", unionActivity.getLastCheckDay());
            contentValues.put("gamePackageName", unionActivity.getGamePackageName());
            contentValues.put("openId", unionActivity.getOpenId());
            contentValues.put("countryCode", unionActivity.getCountryCode());
            contentValues.put("totalLimit", Integer.valueOf(unionActivity.getTotalLimit()));
            contentValues.put("dailyLimit", Integer.valueOf(unionActivity.getDailyLimit()));
            contentValues.put("endTime", Long.valueOf(unionActivity.getEndTime()));
            contentValues.put("lastShowDay", unionActivity.getLastShowDay());
            contentValues.put("totalTimes", Integer.valueOf(unionActivity.getTotalTimes()));
            contentValues.put("dailyTimes", Integer.valueOf(unionActivity.getDailyTimes()));
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // and that result is not checked, so such a failure leaves no log line.
            writableDb.insert("UnionActivities", null, contentValues);
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "addUnionActivity------e:" + e);
        }
    }

    /**
     * Executor body for insertAnnouncement; it writes the six columns that queryAnnouncements
     * reads back.
     */
    private static void addAnnouncement(UnionAnnouncementInfoEntity unionAnnouncement, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", unionAnnouncement.getId());
            contentValues.put("countryCode", unionAnnouncement.getCountryCode());
            contentValues.put("gamePackageName", unionAnnouncement.getGamePackageName());
            contentValues.put("endTime", unionAnnouncement.getEndTime());
            contentValues.put("shieldLogic", Integer.valueOf(unionAnnouncement.getShieldLogic()));
            contentValues.put("lastCheckDay", unionAnnouncement.getLastCheckDay());
            writableDb.insert("UnionAnnouncementInfo", null, contentValues);
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "addAnnouncement------e:" + e);
        }
    }

    /**
     * Called from syncExitConfigs when a config's stored validTime falls on another day than
     * currentTime; it refills only the row with this id.
     */
    private final void resetRemainCountById(String id, long validTime, String gamePackageName, String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().execSQL("UPDATE UnionExitConfigInfo SET validTime=?, remainCount=exposeCount WHERE id=? AND gamePackageName=? AND openId=?", new Object[]{Long.valueOf(validTime), id, gamePackageName, openId});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "resetRemainCount failed:" + e);
        }
    }

    /**
     * Inserts one exit config with all twelve stored fields; true means only that no exception was
     * thrown, since insert signals a failed write by returning -1.
     */
    private boolean insertExitConfig(UnionExitConfigInfoEntity unionExitConfig) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", unionExitConfig.getId());
            contentValues.put("configIndex", Integer.valueOf(unionExitConfig.getConfigIndex()));
            contentValues.put("backgroundImage", unionExitConfig.getBackgroundImage());
            contentValues.put("link", unionExitConfig.getLink());
            contentValues.put("exposeCount", Integer.valueOf(unionExitConfig.getExposeCount()));
            contentValues.put("remainCount", Integer.valueOf(unionExitConfig.getRemainCount()));
            contentValues.put("buttons", unionExitConfig.getButtons());
            contentValues.put("gamePackageName", unionExitConfig.getGamePackageName());
            contentValues.put("openId", unionExitConfig.getOpenId());
            contentValues.put("validTime", Long.valueOf(unionExitConfig.getValidTime()));
            contentValues.put("version", unionExitConfig.getVersion());
            contentValues.put("extendData", unionExitConfig.getExtendData());
            writableDb.insert("UnionExitConfigInfo", null, contentValues);
            activityDb.closeWritableDb();
            return true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "insertExitConfig failed:" + e);
            return false;
        }
    }

    /**
     * Updates only configIndex, keyed by package, openId and id; syncExitConfigs calls it even for
     * rows it just inserted with the same index.
     */
    private final void updateExitConfigIndex(int configIndex, String id, String gamePackageName, String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().execSQL("UPDATE UnionExitConfigInfo SET configIndex=? WHERE gamePackageName=? AND openId=? AND id=?", new Object[]{Integer.valueOf(configIndex), gamePackageName, openId, id});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateExitConfigIndex failed:" + e);
        }
    }

    /**
     * Queues deletion of activities whose endTime is positive and earlier than the given time.
     */
    public final void scheduleDeleteExpiredActivities(long endTime) {
        MultipleExecutor.INSTANCE.execute(() -> deleteExpiredActivities(endTime, this));
    }

    /**
     * Queues updateActivity; like the other schedule methods it returns before the write and gives
     * no result.
     */
    public final void scheduleUpdateActivity(@NotNull UnionActivityInfoEntity unionActivity) {
        MultipleExecutor.INSTANCE.execute(() -> updateActivity(unionActivity, this));
    }

    /**
     * Queues updateAnnouncement on the shared executor.
     */
    public final void scheduleUpdateAnnouncement(@NotNull UnionAnnouncementInfoEntity unionAnnouncement) {
        MultipleExecutor.INSTANCE.execute(() -> updateAnnouncement(unionAnnouncement, this));
    }

    /**
     * Replaces only the buttons text of one stored config; every other column keeps its stored
     * value.
     */
    private void updateExitConfigButtons(String buttons, String id, String gamePackageName, String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("buttons", buttons);
            writableDb.update("UnionExitConfigInfo", contentValues, "gamePackageName=? AND openId=? AND id=?", new String[]{gamePackageName, openId, id});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateRemainCount failed:" + e);
        }
    }

    /**
     * Removes all exit configs for one package and openId; true means no exception was thrown,
     * even when no row matched.
     */
    public final boolean deleteExitConfigs(@NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().delete("UnionExitConfigInfo", "gamePackageName=? AND openId=?", new String[]{gamePackageName, openId});
            activityDb.closeWritableDb();
            return true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "deleteExitConfigs failed:" + e);
            return false;
        }
    }

    /**
     * The parameter order is package, openId, id, unlike the id-first order of the query helpers,
     * so callers must pass arguments in this order.
     */
    private final boolean deleteExitConfigById(String gamePackageName, String openId, String id) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().delete("UnionExitConfigInfo", "gamePackageName=? AND openId=? AND id=?", new String[]{gamePackageName, openId, id});
            activityDb.closeWritableDb();
            return true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "deleteExitConfigById failed:" + e);
            return false;
        }
    }

    /**
     * Reads the single config with this id, package and openId; syncExitConfigs uses its validTime
     * to decide on a daily reset.
     */
    private UnionExitConfigInfoEntity queryExitConfigById(String id, String gamePackageName, String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfigInfoEntity = null;
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            cursor = activityDb.getReadableDb().query("UnionExitConfigInfo", null, "id=? AND gamePackageName=? AND openId=?", new String[]{id, gamePackageName, openId}, null, null, null, "1");
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                UnionExitConfigInfoEntity entity = new UnionExitConfigInfoEntity();
                entity.setId(cursor.getString(1));
                entity.setConfigIndex(cursor.getInt(2));
                entity.setBackgroundImage(cursor.getString(3));
                entity.setLink(cursor.getString(4));
                entity.setExposeCount(cursor.getInt(5));
                entity.setRemainCount(cursor.getInt(6));
                entity.setButtons(cursor.getString(7));
                entity.setGamePackageName(cursor.getString(8));
                entity.setOpenId(cursor.getString(9));
                entity.setValidTime(cursor.getLong(10));
                entity.setVersion(cursor.getString(11));
                entity.setExtendData(cursor.getString(12));
                // only a fully read row is returned
                unionExitConfigInfoEntity = entity;
            }
            activityDb.closeReadableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getConfigById failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unionExitConfigInfoEntity;
    }

    /**
     * Deletes activities that have ended. Example: with time 1000, a row with endTime 500 is
     * deleted, while rows with endTime 0 or 1500 are kept, since endTime>0 excludes rows with no
     * end time set.
     */
    private static void deleteExpiredActivities(long time, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().delete("UnionActivities", "endTime<? AND endTime>0", new String[]{String.valueOf(time)});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "deleteActivity------e:" + e);
        }
    }

    /**
     * Rewrites all twelve activity columns of the row matching the entity's own id, openId,
     * package and country code; if no row matches, nothing is written and nothing is inserted.
     */
    private static void updateActivity(UnionActivityInfoEntity unionActivity, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", unionActivity.getId());
            contentValues.put("shieldLogic", Integer.valueOf(unionActivity.getShieldLogic()));
            contentValues.put("lastCheckDay", unionActivity.getLastCheckDay());
            contentValues.put("gamePackageName", unionActivity.getGamePackageName());
            contentValues.put("openId", unionActivity.getOpenId());
            contentValues.put("countryCode", unionActivity.getCountryCode());
            contentValues.put("totalLimit", Integer.valueOf(unionActivity.getTotalLimit()));
            contentValues.put("dailyLimit", Integer.valueOf(unionActivity.getDailyLimit()));
            contentValues.put("endTime", Long.valueOf(unionActivity.getEndTime()));
            contentValues.put("lastShowDay", unionActivity.getLastShowDay());
            contentValues.put("totalTimes", Integer.valueOf(unionActivity.getTotalTimes()));
            contentValues.put("dailyTimes", Integer.valueOf(unionActivity.getDailyTimes()));
            // The key columns are both set and matched from the same entity, so this update cannot
            // move a row to another key.
            writableDb.update("UnionActivities", contentValues, "id=? AND openId=? AND gamePackageName=? AND countryCode=?", new String[]{unionActivity.getId(), unionActivity.getOpenId(), unionActivity.getGamePackageName(), unionActivity.getCountryCode()});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "updateActivity------e:" + e);
        }
    }

    /**
     * Rewrites the announcement row keyed by id, package and country code; a missing row is not
     * created.
     */
    private static void updateAnnouncement(UnionAnnouncementInfoEntity unionAnnouncement, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            SQLiteDatabase writableDb = activityDb.getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", unionAnnouncement.getId());
            contentValues.put("countryCode", unionAnnouncement.getCountryCode());
            contentValues.put("gamePackageName", unionAnnouncement.getGamePackageName());
            contentValues.put("endTime", unionAnnouncement.getEndTime());
            contentValues.put("shieldLogic", Integer.valueOf(unionAnnouncement.getShieldLogic()));
            contentValues.put("lastCheckDay", unionAnnouncement.getLastCheckDay());
            writableDb.update("UnionAnnouncementInfo", contentValues, "id=? AND gamePackageName=? AND countryCode=?", new String[]{unionAnnouncement.getId(), unionAnnouncement.getGamePackageName(), unionAnnouncement.getCountryCode()});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "updateAnnouncement------e:" + e);
        }
    }

    /**
     * Same rule as deleteExpiredActivities for announcements: only rows with a positive endTime
     * before the given time are removed.
     */
    private static void deleteExpiredAnnouncements(long time, UnionInfoDao dao) {
        try {
            ActivityDbHelper activityDb = ActivityDbHelper.Companion.getActivityDb();
            activityDb.getWritableDb().delete("UnionAnnouncementInfo", "endTime<? AND endTime>0", new String[]{String.valueOf(time)});
            activityDb.closeWritableDb();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(dao.tag, "deleteAnnouncement------e:" + e);
        }
    }
}
