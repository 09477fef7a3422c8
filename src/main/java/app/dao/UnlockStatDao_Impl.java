/*
 * Records unlock events in the unlockStat table and answers aggregate questions about them over a
 * time window. insert() writes one event per call inside its own transaction. Each query binds
 * startTime and endTime into an inclusive BETWEEN on timeStamp, groups the matching rows by day,
 * package or timeGroup, and maps each grouped row into a small result object by column position.
 * Every query borrows a pooled statement and closes the cursor and releases the statement in a
 * finally block.
 */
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

public final class UnlockStatDao_Impl implements StatsDao {
    /**
     * The single database that insert and all of the queries run against.
     */
    public final RoomDatabase __db;

    /**
     * Compiled INSERT whose bind() fills eight placeholders in the column order listed in its
     * query.
     */
    public final EntityInsertionAdapter<UnlockStatModel> __insertionAdapterOfUnlockStatModel;

    public UnlockStatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUnlockStatModel = new EntityInsertionAdapter<UnlockStatModel>(this.__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of 0 for an id of 0. OR ABORT makes a
                // constraint conflict throw rather than overwrite the existing row.
                return "INSERT OR ABORT INTO `unlockStat` (`id`,`day`,`intDay`,`locked`,`packageName`,`primeId`,`timeGroup`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UnlockStatModel unlockStatModel) {
                // _tmp holds locked as a nullable integer, so a null Boolean is stored as SQL NULL
                // rather than 0.
                Integer _tmp;
                supportSQLiteStatement.bindLong(1, unlockStatModel.id);
                if (unlockStatModel.day == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, unlockStatModel.day);
                }
                supportSQLiteStatement.bindLong(3, unlockStatModel.intDay);
                if (unlockStatModel.getLocked() == null) {
                    _tmp = null;
                } else {
                    // true is stored as 1 and false as 0. The locked queries below filter on
                    // locked = 1, so only true rows count there, while rows holding 0 or NULL are
                    // skipped.
                    _tmp = Integer.valueOf(unlockStatModel.getLocked().booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, _tmp.intValue());
                }
                if (unlockStatModel.packageName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, unlockStatModel.packageName);
                }
                supportSQLiteStatement.bindLong(6, unlockStatModel.primeId);
                supportSQLiteStatement.bindLong(7, unlockStatModel.timeGroup);
                // A null timeStamp is stored as NULL. Such a row can never satisfy BETWEEN, so it
                // is left out of every query below.
                if (unlockStatModel.timeStamp == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, unlockStatModel.timeStamp.longValue());
                }
            }
        };
    }

    /**
     * Returns an empty list because the Boolean locked column is converted inline in bind(), so no
     * separate type converter is required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(UnlockStatModel unlockStatModel) {
        this.__db.assertNotSuspendingTransaction();
        // If the insert throws, the transaction ends without being marked successful and the write
        // is rolled back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUnlockStatModel.insert(unlockStatModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PojoStatsReturnAppsDay> getDailyUnlockCounts(long startTime, long endTime) {
        // BETWEEN includes both ends: with startTime 1000 and endTime 2000, rows stamped 1000 and
        // 2000 both count. Three matching rows whose day is Mon collapse into one row with Count
        // 3, and the result is sorted by intDay rather than by the day text.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select day ,intDay, Count() as Count From UnlockStat Where timeStamp Between ? And ? Group By day Order By intDay Asc", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are read by position in SELECT order: 0 is day, 1 is intDay and 2 is Count.
            // Reordering the SELECT list would silently shift these fields.
            List<PojoStatsReturnAppsDay> _result = new ArrayList<PojoStatsReturnAppsDay>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnAppsDay pojoStatsReturnAppsDay = new PojoStatsReturnAppsDay();
                if (_cursor.isNull(0)) {
                    pojoStatsReturnAppsDay.day = null;
                } else {
                    pojoStatsReturnAppsDay.day = _cursor.getString(0);
                }
                pojoStatsReturnAppsDay.intDay = _cursor.getInt(1);
                pojoStatsReturnAppsDay.Count = _cursor.getInt(2);
                _result.add(pojoStatsReturnAppsDay);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PojoStatsReturnApps> getTopApps(long startTime, long endTime) {
        // Counts rows per packageName in the window, highest count first, and keeps at most 5. The
        // query does not fix the order between packages that have equal counts.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select packageName ,Count() as Count From UnlockStat Where timeStamp BETWEEN  ? And ? Group By packageName Order By Count() Desc Limit 5", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<PojoStatsReturnApps> _result = new ArrayList<PojoStatsReturnApps>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnApps pojoStatsReturnApps = new PojoStatsReturnApps();
                // Rows whose packageName is NULL form one group of their own, so an entry with a
                // null name can appear in the result.
                if (_cursor.isNull(0)) {
                    pojoStatsReturnApps.packageName = null;
                } else {
                    pojoStatsReturnApps.packageName = _cursor.getString(0);
                }
                pojoStatsReturnApps.Count = _cursor.getInt(1);
                _result.add(pojoStatsReturnApps);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PojoStatsReturnAppsHours> getHourlyCounts(long startTime, long endTime) {
        // Returns one row per distinct timeGroup present in the window, sorted ascending. A
        // timeGroup with no events is absent from the list rather than returned with Count 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select timeGroup ,Count() as Count From UnlockStat Where timeStamp Between ? And ? Group By timeGroup Order By timeGroup Asc", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<PojoStatsReturnAppsHours> _result = new ArrayList<PojoStatsReturnAppsHours>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnAppsHours pojoStatsReturnAppsHours = new PojoStatsReturnAppsHours();
                // Column 0 is timeGroup and column 1 is Count, matching the SELECT order.
                pojoStatsReturnAppsHours.timeGroup = _cursor.getInt(0);
                pojoStatsReturnAppsHours.Count = _cursor.getInt(1);
                _result.add(pojoStatsReturnAppsHours);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PojoStatsReturnApps> getTopLockedApps(long startTime, long endTime) {
        // Works like getTopApps but counts only rows with locked = 1, so it returns at most 5
        // packages that have locked events in the window.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select packageName, Count() as Count From UnlockStat Where timeStamp BETWEEN ? And ? AND locked = 1 Group By packageName Order By Count() Desc Limit 5", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<PojoStatsReturnApps> _result = new ArrayList<PojoStatsReturnApps>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnApps pojoStatsReturnApps = new PojoStatsReturnApps();
                if (_cursor.isNull(0)) {
                    pojoStatsReturnApps.packageName = null;
                } else {
                    pojoStatsReturnApps.packageName = _cursor.getString(0);
                }
                pojoStatsReturnApps.Count = _cursor.getInt(1);
                _result.add(pojoStatsReturnApps);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PojoStatsReturnAppsHours> getLockedHourlyCounts(long startTime, long endTime) {
        // One row per timeGroup, counting every locked app in it. Indexes start at 1 because
        // column 0 holds packageName.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT packageName, timeGroup, Count() as Count FROM UnlockStat WHERE timeStamp BETWEEN ? AND ? AND locked = 1 GROUP BY timeGroup ORDER BY timeGroup ASC", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<PojoStatsReturnAppsHours> _result = new ArrayList<PojoStatsReturnAppsHours>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnAppsHours pojoStatsReturnAppsHours = new PojoStatsReturnAppsHours();
                pojoStatsReturnAppsHours.timeGroup = _cursor.getInt(1);
                pojoStatsReturnAppsHours.Count = _cursor.getInt(2);
                _result.add(pojoStatsReturnAppsHours);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PojoStatsReturnAppsDay> getLockedDailyCounts(long startTime, long endTime) {
        // Counts locked rows per day within the window and orders them by intDay. The column
        // positions match getDailyUnlockCounts, so the mapping below is the same.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT UnlockStat.day, UnlockStat.intDay, Count() as Count FROM UnlockStat WHERE UnlockStat.packageName = packageName AND UnlockStat.timeStamp BETWEEN ? AND ? AND UnlockStat.locked = 1 GROUP BY UnlockStat.day ORDER BY UnlockStat.intDay ASC", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<PojoStatsReturnAppsDay> _result = new ArrayList<PojoStatsReturnAppsDay>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PojoStatsReturnAppsDay pojoStatsReturnAppsDay = new PojoStatsReturnAppsDay();
                // A NULL day becomes a null field. All rows with a NULL day are grouped together
                // into that single entry.
                if (_cursor.isNull(0)) {
                    pojoStatsReturnAppsDay.day = null;
                } else {
                    pojoStatsReturnAppsDay.day = _cursor.getString(0);
                }
                pojoStatsReturnAppsDay.intDay = _cursor.getInt(1);
                pojoStatsReturnAppsDay.Count = _cursor.getInt(2);
                _result.add(pojoStatsReturnAppsDay);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
