/*
 * Owns the SQLite database that stores per-game local records of activities, announcements and
 * exit configurations. One instance is built eagerly when the class loads, from the context
 * ContextHolder holds at that moment, and callers reach it through getInstance or
 * Companion.getActivityDb. The schema is version 2; upgrading from an older version drops and
 * recreates all three tables, so every stored row is lost.
 */
package app.union.block;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;

public final class ActivityDbHelper extends SQLiteOpenHelper {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private static final ActivityDbHelper instance = new ActivityDbHelper(ContextHolder.getInstance().getContext());

    private ActivityDbHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper run onUpgrade on existing installs, which
        // wipes the tables.
        super(context, "hihonor_gcjoint_sdk_activity.db", null, 2);
    }

    public static final ActivityDbHelper getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final ActivityDbHelper getActivityDb() {
            return ActivityDbHelper.getInstance();
        }
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase sQLiteDatabase) {
        // Each activity row carries id, openId, package and country along with show counters
        // (totalTimes, dailyTimes), their limits, endTime and last check and show markers.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UnionActivities(autoGrowthId INTEGER PRIMARY KEY NOT NULL,id VARCHAR(50),shieldLogic INTEGER,lastCheckDay VARCHAR(50),gamePackageName VARCHAR(200),openId VARCHAR(200),countryCode VARCHAR(50),totalLimit INTEGER,dailyLimit INTEGER,endTime BIGINT,lastShowDay VARCHAR(50),totalTimes INTEGER,dailyTimes INTEGER);");
        // There is no openId column here, so announcement rows are per game and country, not per
        // user.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UnionAnnouncementInfo(autoGrowthId INTEGER PRIMARY KEY NOT NULL,id VARCHAR(50),shieldLogic INTEGER,lastCheckDay VARCHAR(50),gamePackageName VARCHAR(200),countryCode VARCHAR(50),endTime BIGINT);");
        // Only this table uses AUTOINCREMENT; the other two use a plain INTEGER PRIMARY KEY, where
        // SQLite may reuse the rowid of a deleted row.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UnionExitConfigInfo(autoGrowthId INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR(50),configIndex INTEGER,backgroundImage TEXT,link TEXT,exposeCount INTEGER,remainCount INTEGER,buttons TEXT,gamePackageName VARCHAR(200),openId VARCHAR(200),validTime INTEGER,version VARCHAR(50),extendData TEXT);");
    }

    // Drops all tables and recreates them; failures are only logged.
    @Override
    public void onUpgrade(@NotNull SQLiteDatabase sQLiteDatabase, int i, int i2) {
        try {
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionActivities");
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionAnnouncementInfo");
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionExitConfigInfo");
            // Recreating after the drops is what applies the new schema; no old rows are copied
            // over.
            onCreate(sQLiteDatabase);
        } catch (Throwable exception) {
            SDKLog.INSTANCE.e("SQLOH", "onUpgrade failed:" + exception.getMessage());
        }
    }

    @NotNull
    public final SQLiteDatabase getReadableDb() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        return readableDatabase;
    }

    @NotNull
    public final SQLiteDatabase getWritableDb() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        return writableDatabase;
    }

    public final void closeWritableDb() {
        // SQLiteOpenHelper hands out one cached database object, so this closes it for every
        // holder; the next get call reopens it.
        getWritableDatabase().close();
    }

    public final void closeReadableDb() {
        getReadableDatabase().close();
    }
}
