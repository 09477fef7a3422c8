package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnApps;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsDay;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsHours;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.UnlockStatModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes unlockStat rows and returns grouped counts over a timeStamp range. Every query runs on
 * the calling thread. Each one returns an empty list, never null, when no row matches.
 */
public final class UnlockStatDao_Impl implements StatsDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<UnlockStatModel> __insertionAdapterOfUnlockStatModel;

    public UnlockStatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUnlockStatModel = new EntityInsertionAdapter<UnlockStatModel>(this.__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // An id of 0 becomes NULL so the table assigns the id. OR ABORT throws on a key
                // clash, and insert() then rolls back.
                return "INSERT OR ABORT INTO `unlockStat` (`id`,`day`,`intDay`,`locked`,`packageName`,`primeId`,`timeGroup`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UnlockStatModel unlockStatModel) {
                Integer v;
                supportSQLiteStatement.bindLong(1, (long) unlockStatModel.id);
                if (unlockStatModel.day == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, unlockStatModel.day);
                }
                supportSQLiteStatement.bindLong(3, (long) unlockStatModel.intDay);
                // locked has three states: null is stored as NULL, true as 1 and false as 0. The
                // locked = 1 filters below count only true.
                if (unlockStatModel.getLocked() == null) {
                    v = null;
                } else {
                    v = Integer.valueOf(unlockStatModel.getLocked().booleanValue() ? 1 : 0);
                }
                if (v == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, (long) v.intValue());
                }
                if (unlockStatModel.packageName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, unlockStatModel.packageName);
                }
                supportSQLiteStatement.bindLong(6, (long) unlockStatModel.primeId);
                supportSQLiteStatement.bindLong(7, (long) unlockStatModel.timeGroup);
                // A null timeStamp is stored as NULL. Such a row never satisfies BETWEEN, so no
                // statistic query counts it.
                if (unlockStatModel.timeStamp == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, unlockStatModel.timeStamp.longValue());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // app.dao.StatsDao
    public void insert(UnlockStatModel unlockStatModel) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUnlockStatModel.insert(unlockStatModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnAppsDay> getDailyUnlockCounts(long startTime, long endTime) {
        // BETWEEN is inclusive at both ends. For example, with start 1000 and end 2000, timeStamps
        // 1000 and 2000 are both counted. Rows are grouped by day text, and SQLite takes intDay
        // from one row of each group. The ascending order holds only if every row of a day carries
        // the same intDay.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select day ,intDay, Count() as Count From UnlockStat Where timeStamp Between ? And ? Group By day Order By intDay Asc", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Sized from the row count. An empty range gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnAppsDay pojoStatsReturnAppsDay = new PojoStatsReturnAppsDay();
                // Columns are read by position: 0 day, 1 intDay, 2 Count. Changing the SELECT
                // order requires changing these indexes.
                if (query.isNull(0)) {
                    pojoStatsReturnAppsDay.day = null;
                } else {
                    pojoStatsReturnAppsDay.day = query.getString(0);
                }
                pojoStatsReturnAppsDay.intDay = query.getInt(1);
                pojoStatsReturnAppsDay.Count = query.getInt(2);
                arrayList.add(pojoStatsReturnAppsDay);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnApps> getTopApps(long startTime, long endTime) {
        // Returns at most five packages, highest count first. The order among tied counts is not
        // specified by the query.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select packageName ,Count() as Count From UnlockStat Where timeStamp BETWEEN  ? And ? Group By packageName Order By Count() Desc Limit 5", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnApps pojoStatsReturnApps = new PojoStatsReturnApps();
                if (query.isNull(0)) {
                    pojoStatsReturnApps.packageName = null;
                } else {
                    pojoStatsReturnApps.packageName = query.getString(0);
                }
                pojoStatsReturnApps.Count = query.getInt(1);
                arrayList.add(pojoStatsReturnApps);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnAppsHours> getHourlyCounts(long startTime, long endTime) {
        // One row per timeGroup within the range, in ascending timeGroup order. Groups with no
        // rows are absent rather than zero.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select timeGroup ,Count() as Count From UnlockStat Where timeStamp Between ? And ? Group By timeGroup Order By timeGroup Asc", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnAppsHours pojoStatsReturnAppsHours = new PojoStatsReturnAppsHours();
                // Column 0 is timeGroup and column 1 is Count, following the SELECT order.
                pojoStatsReturnAppsHours.timeGroup = query.getInt(0);
                pojoStatsReturnAppsHours.Count = query.getInt(1);
                arrayList.add(pojoStatsReturnAppsHours);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnApps> getTopLockedApps(long startTime, long endTime) {
        // locked = 1 leaves out rows stored as 0 or NULL. At most five packages are returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select packageName, Count() as Count From UnlockStat Where timeStamp BETWEEN ? And ? AND locked = 1 Group By packageName Order By Count() Desc Limit 5", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnApps pojoStatsReturnApps = new PojoStatsReturnApps();
                if (query.isNull(0)) {
                    pojoStatsReturnApps.packageName = null;
                } else {
                    pojoStatsReturnApps.packageName = query.getString(0);
                }
                pojoStatsReturnApps.Count = query.getInt(1);
                arrayList.add(pojoStatsReturnApps);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnAppsHours> getLockedHourlyCounts(long startTime, long endTime) {
        // One row per timeGroup, counting every locked app in it. Indexes start at 1 because
        // column 0 holds packageName.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT packageName, timeGroup, Count() as Count FROM UnlockStat WHERE timeStamp BETWEEN ? AND ? AND locked = 1 GROUP BY timeGroup ORDER BY timeGroup ASC", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnAppsHours pojoStatsReturnAppsHours = new PojoStatsReturnAppsHours();
                pojoStatsReturnAppsHours.timeGroup = query.getInt(1);
                pojoStatsReturnAppsHours.Count = query.getInt(2);
                arrayList.add(pojoStatsReturnAppsHours);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.dao.StatsDao
    public List<PojoStatsReturnAppsDay> getLockedDailyCounts(long startTime, long endTime) {
        // Uses the same day grouping and intDay ordering as getDailyUnlockCounts, restricted to
        // rows with locked = 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT UnlockStat.day, UnlockStat.intDay, Count() as Count FROM UnlockStat WHERE UnlockStat.packageName = packageName AND UnlockStat.timeStamp BETWEEN ? AND ? AND UnlockStat.locked = 1 GROUP BY UnlockStat.day ORDER BY UnlockStat.intDay ASC", 2);
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PojoStatsReturnAppsDay pojoStatsReturnAppsDay = new PojoStatsReturnAppsDay();
                if (query.isNull(0)) {
                    pojoStatsReturnAppsDay.day = null;
                } else {
                    pojoStatsReturnAppsDay.day = query.getString(0);
                }
                pojoStatsReturnAppsDay.intDay = query.getInt(1);
                pojoStatsReturnAppsDay.Count = query.getInt(2);
                arrayList.add(pojoStatsReturnAppsDay);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
