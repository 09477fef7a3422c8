/*
 * Writes and reads lock records in the commlockInfo table through the RoomDatabase passed to the
 * constructor. The constructor builds an insertion adapter and two shared statements. insert and
 * insertAll go through the adapter, while deleteByPackageName and updateLockState borrow a shared
 * statement, bind its arguments and run it. Each of these four writes runs inside its own
 * beginTransaction/endTransaction pair. The five query methods bind their arguments, run a SELECT
 * and turn every row into a new CommonLockInfoModel with the same column-by-column mapping. In
 * that mapping, boolean columns read nonzero as true and the appInfo column passes through
 * appInfoConverter both when written and when read.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import converter.AppInfoConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Keeps no per-call data in its fields, only the database and statement holders made once in the
 * constructor. Every query method opens and closes its own cursor, so a single instance serves
 * repeated calls.
 */
public final class CommonLockInfoDaoImpl implements CommonLockInfoDao {
    /**
     * Every transaction, cursor and statement holder in this class comes from this database.
     */
    public final RoomDatabase __db;
    // Converts the appInfo column to and from its stored string form
    public final AppInfoConverter appInfoConverter = new AppInfoConverter();

    /**
     * Turns a model into one INSERT by calling bind on the statement built from createQuery.
     * insert passes it one model and insertAll passes it a whole list.
     */
    public final EntityInsertionAdapter<CommonLockInfoModel> __insertionAdapterOfCommonLockInfoModel;

    /**
     * Shared statements are checked out with acquire() and handed back with release. The update and
     * delete methods do the release in their finally blocks.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPackageName;

    /**
     * Holds the UPDATE that sets isLocked for a package. Only updateLockState borrows and returns
     * it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLockState;

    /**
     * Only wires up statement holders: the SQL text lives in the createQuery overrides, and the
     * constructor itself runs no query.
     */
    public CommonLockInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommonLockInfoModel = new EntityInsertionAdapter<CommonLockInfoModel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict stop this statement with an exception.
                // nullif(?, 0) sends an id of 0 as NULL, so a model with id 0 is written with NULL
                // in id, while id 7 is written as 7. The order of this column list fixes the bind
                // indexes 1 to 10 used in bind below, so the two must change together.
                return "INSERT OR ABORT INTO `commlockInfo` (`id`,`packageName`,`appName`,`isFaviterApp`,`appInfo`,`isSysApp`,`isLocked`,`topTitle`,`isSetUnLock`,`primeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommonLockInfoModel value) {
                // The id is bound even when it is 0, because the nullif in the SQL is what turns 0
                // into NULL.
                statement.bindLong(1, value.getId());
                // Null text is bound as SQL NULL through bindNull. The same pattern repeats for
                // appName and topTitle.
                if (value.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAppName());
                }
                final int _tmp;
                // A primitive boolean is stored as 1 for true and 0 for false. The same holds for
                // isSysApp and isSetUnLock below.
                _tmp = value.isFaviterApp() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final String _tmp_1;
                // appInfo is first turned into a string by appInfoConverter. If that string is
                // null, the column gets SQL NULL.
                _tmp_1 = appInfoConverter.serialize(value.getAppInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isSysApp() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                final Integer _tmp_3;
                // isLocked is a Boolean with three states: null is stored as NULL, true as 1 and
                // false as 0. Only the 1 and 0 rows can ever match the isLocked=? queries further
                // down.
                if (value.isLocked() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.isLocked() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_3);
                }
                if (value.getTopTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTopTitle());
                }
                final int _tmp_4;
                _tmp_4 = value.isSetUnLock() ? 1 : 0;
                statement.bindLong(9, _tmp_4);
                // primeId is bound last, at index 10, matching its place at the end of the column
                // list.
                statement.bindLong(10, value.getPrimeId());
            }
        };
        this.__preparedStmtOfDeleteByPackageName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL argument matches no row, since NULL = NULL is not true in SQL, so
                // deleting with a null package removes nothing.
                final String _query = "DELETE FROM commlockInfo WHERE packageName = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLockState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new isLocked value and placeholder 2 is the package.
                // updateLockState binds them in that order.
                final String _query = "UPDATE commlockInfo SET isLocked = ? WHERE packageName = ?";
                return _query;
            }
        };
    }

    /**
     * The insert runs between beginTransaction() and endTransaction(). If it throws, setTransactionSuccessful() is skipped and endTransaction() still runs in
     * finally.
     */
    @Override
    public void insert(final CommonLockInfoModel info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts exactly one row; the new row id the adapter can report is not returned to
            // the caller.
            __insertionAdapterOfCommonLockInfoModel.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All items go through one call inside a single beginTransaction()/endTransaction() bracket. A conflicting item throws out
     * of the try, so setTransactionSuccessful() is skipped for the whole list.
     */
    @Override
    public void insertAll(final List<CommonLockInfoModel> infos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list inserts nothing, and the empty transaction still commits.
            __insertionAdapterOfCommonLockInfoModel.insert(infos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByPackageName(final String packageName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackageName.acquire();
        // The argument is bound before the transaction opens, so the transaction only wraps the
        // execution itself.
        int _argIndex = 1;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        __db.beginTransaction();
        try {
            // The number of deleted rows is dropped here, unlike in updateLockState, so the caller
            // cannot tell whether anything matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released in finally after endTransaction(), so it goes back to the shared holder
            // even when execution throws.
            __preparedStmtOfDeleteByPackageName.release(_stmt);
        }
    }

    @Override
    public int updateLockState(final String packageName, final boolean isLocked) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockState.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isLocked ? 1 : 0;
        // isLocked goes to index 1 and packageName to index 2, following the placeholder order of
        // the UPDATE.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The result is captured inside try, so endTransaction and the release in finally both
            // run before the caller receives the count.
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLockState.release(_stmt);
        }
    }

    @Override
    public List<CommonLockInfoModel> getAllLockInfo() {
        final String _sql = "SELECT * FROM commlockInfo";
        // The query object comes from a shared pool, sized here for zero arguments. It must not be
        // used after the release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the order in which SELECT * returns columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
            final int _cursorIndexOfIsFaviterApp = CursorUtil.getColumnIndex(_cursor, "isFaviterApp");
            final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(_cursor, "appInfo");
            final int _cursorIndexOfIsSysApp = CursorUtil.getColumnIndex(_cursor, "isSysApp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(_cursor, "isLocked");
            final int _cursorIndexOfTopTitle = CursorUtil.getColumnIndex(_cursor, "topTitle");
            final int _cursorIndexOfIsSetUnLock = CursorUtil.getColumnIndex(_cursor, "isSetUnLock");
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            // Presized to the cursor's row count, so adding rows in the loop does not grow the
            // list.
            final List<CommonLockInfoModel> _result = new ArrayList<CommonLockInfoModel>(_cursor.getCount());
            // The cursor starts before the first row. The loop therefore visits each row once and
            // is never entered when the result is empty.
            while (_cursor.moveToNext()) {
                final CommonLockInfoModel _item;
                _item = new CommonLockInfoModel();
                final long _tmpId;
                // id is read as a long, while primeId further down is read as an int.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                _item.setAppName(_tmpAppName);
                final boolean _tmpIsFaviterApp;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFaviterApp);
                // Any nonzero value reads back as true, not just 1: a stored 2 gives true and 0
                // gives false.
                _tmpIsFaviterApp = _tmp != 0;
                _item.setFaviterApp(_tmpIsFaviterApp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAppInfo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAppInfo);
                }
                // A NULL appInfo column reaches deserialize as null. The resulting value is
                // whatever the converter returns for null.
                _item.setAppInfo(appInfoConverter.deserialize(_tmp_1));
                final boolean _tmpIsSysApp;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSysApp);
                _tmpIsSysApp = _tmp_2 != 0;
                _item.setSysApp(_tmpIsSysApp);
                final Boolean _tmpIsLocked;
                final Integer _tmp_3;
                // The three states survive the round trip: NULL gives null, 0 gives false and any
                // other number gives true, mirroring how bind wrote them.
                if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocked);
                }
                if (_tmp_3 == null) {
                    _tmpIsLocked = null;
                } else {
                    final boolean _tmp_4;
                    _tmp_4 = _tmp_3 != 0;
                    _tmpIsLocked = _tmp_4;
                }
                _item.setLocked(_tmpIsLocked);
                final String _tmpTopTitle;
                if (_cursor.isNull(_cursorIndexOfTopTitle)) {
                    _tmpTopTitle = null;
                } else {
                    _tmpTopTitle = _cursor.getString(_cursorIndexOfTopTitle);
                }
                _item.setTopTitle(_tmpTopTitle);
                final boolean _tmpIsSetUnLock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsSetUnLock);
                _tmpIsSetUnLock = _tmp_5 != 0;
                _item.setSetUnLock(_tmpIsSetUnLock);
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is returned to the pool. Both steps happen
            // even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonLockInfoModel> findByPackageName(final String packageName) {
        final String _sql = "SELECT * FROM commlockInfo WHERE packageName = ?";
        // Pool entry sized for one argument, which is filled at index 1 below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The row mapping from here on is column for column the same as in getAllLockInfo. A
            // new column needs the same change in all five query methods.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
            final int _cursorIndexOfIsFaviterApp = CursorUtil.getColumnIndex(_cursor, "isFaviterApp");
            final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(_cursor, "appInfo");
            final int _cursorIndexOfIsSysApp = CursorUtil.getColumnIndex(_cursor, "isSysApp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(_cursor, "isLocked");
            final int _cursorIndexOfTopTitle = CursorUtil.getColumnIndex(_cursor, "topTitle");
            final int _cursorIndexOfIsSetUnLock = CursorUtil.getColumnIndex(_cursor, "isSetUnLock");
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final List<CommonLockInfoModel> _result = new ArrayList<CommonLockInfoModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonLockInfoModel _item;
                _item = new CommonLockInfoModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                _item.setAppName(_tmpAppName);
                final boolean _tmpIsFaviterApp;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFaviterApp);
                _tmpIsFaviterApp = _tmp != 0;
                _item.setFaviterApp(_tmpIsFaviterApp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAppInfo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAppInfo);
                }
                // Same appInfo handling as the read path in getAllLockInfo: a NULL column is
                // handed to deserialize as null.
                _item.setAppInfo(appInfoConverter.deserialize(_tmp_1));
                final boolean _tmpIsSysApp;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSysApp);
                _tmpIsSysApp = _tmp_2 != 0;
                _item.setSysApp(_tmpIsSysApp);
                final Boolean _tmpIsLocked;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocked);
                }
                if (_tmp_3 == null) {
                    _tmpIsLocked = null;
                } else {
                    final boolean _tmp_4;
                    _tmp_4 = _tmp_3 != 0;
                    _tmpIsLocked = _tmp_4;
                }
                _item.setLocked(_tmpIsLocked);
                final String _tmpTopTitle;
                if (_cursor.isNull(_cursorIndexOfTopTitle)) {
                    _tmpTopTitle = null;
                } else {
                    _tmpTopTitle = _cursor.getString(_cursorIndexOfTopTitle);
                }
                _item.setTopTitle(_tmpTopTitle);
                final boolean _tmpIsSetUnLock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsSetUnLock);
                _tmpIsSetUnLock = _tmp_5 != 0;
                _item.setSetUnLock(_tmpIsSetUnLock);
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonLockInfoModel> findByLockStatus(final boolean isLocked) {
        final String _sql = "SELECT * FROM commlockInfo WHERE isLocked=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isLocked ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same mapping as getAllLockInfo; only the temporary names are numbered differently.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
            final int _cursorIndexOfIsFaviterApp = CursorUtil.getColumnIndex(_cursor, "isFaviterApp");
            final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(_cursor, "appInfo");
            final int _cursorIndexOfIsSysApp = CursorUtil.getColumnIndex(_cursor, "isSysApp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(_cursor, "isLocked");
            final int _cursorIndexOfTopTitle = CursorUtil.getColumnIndex(_cursor, "topTitle");
            final int _cursorIndexOfIsSetUnLock = CursorUtil.getColumnIndex(_cursor, "isSetUnLock");
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final List<CommonLockInfoModel> _result = new ArrayList<CommonLockInfoModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonLockInfoModel _item;
                _item = new CommonLockInfoModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                _item.setAppName(_tmpAppName);
                final boolean _tmpIsFaviterApp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFaviterApp);
                _tmpIsFaviterApp = _tmp_1 != 0;
                _item.setFaviterApp(_tmpIsFaviterApp);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAppInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAppInfo);
                }
                _item.setAppInfo(appInfoConverter.deserialize(_tmp_2));
                final boolean _tmpIsSysApp;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSysApp);
                _tmpIsSysApp = _tmp_3 != 0;
                _item.setSysApp(_tmpIsSysApp);
                final Boolean _tmpIsLocked;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
                }
                if (_tmp_4 == null) {
                    _tmpIsLocked = null;
                } else {
                    final boolean _tmp_5;
                    _tmp_5 = _tmp_4 != 0;
                    _tmpIsLocked = _tmp_5;
                }
                _item.setLocked(_tmpIsLocked);
                final String _tmpTopTitle;
                if (_cursor.isNull(_cursorIndexOfTopTitle)) {
                    _tmpTopTitle = null;
                } else {
                    _tmpTopTitle = _cursor.getString(_cursorIndexOfTopTitle);
                }
                _item.setTopTitle(_tmpTopTitle);
                final boolean _tmpIsSetUnLock;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSetUnLock);
                _tmpIsSetUnLock = _tmp_6 != 0;
                _item.setSetUnLock(_tmpIsSetUnLock);
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonLockInfoModel> getByLockStatus(final boolean isLocked) {
        final String _sql = "SELECT * FROM commlockInfo WHERE isLocked=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isLocked ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same column lookup and row mapping as getAllLockInfo.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
            final int _cursorIndexOfIsFaviterApp = CursorUtil.getColumnIndex(_cursor, "isFaviterApp");
            final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(_cursor, "appInfo");
            final int _cursorIndexOfIsSysApp = CursorUtil.getColumnIndex(_cursor, "isSysApp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(_cursor, "isLocked");
            final int _cursorIndexOfTopTitle = CursorUtil.getColumnIndex(_cursor, "topTitle");
            final int _cursorIndexOfIsSetUnLock = CursorUtil.getColumnIndex(_cursor, "isSetUnLock");
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final List<CommonLockInfoModel> _result = new ArrayList<CommonLockInfoModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonLockInfoModel _item;
                _item = new CommonLockInfoModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                _item.setAppName(_tmpAppName);
                final boolean _tmpIsFaviterApp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFaviterApp);
                _tmpIsFaviterApp = _tmp_1 != 0;
                _item.setFaviterApp(_tmpIsFaviterApp);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAppInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAppInfo);
                }
                _item.setAppInfo(appInfoConverter.deserialize(_tmp_2));
                final boolean _tmpIsSysApp;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSysApp);
                _tmpIsSysApp = _tmp_3 != 0;
                _item.setSysApp(_tmpIsSysApp);
                final Boolean _tmpIsLocked;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
                }
                if (_tmp_4 == null) {
                    _tmpIsLocked = null;
                } else {
                    final boolean _tmp_5;
                    _tmp_5 = _tmp_4 != 0;
                    _tmpIsLocked = _tmp_5;
                }
                _item.setLocked(_tmpIsLocked);
                final String _tmpTopTitle;
                if (_cursor.isNull(_cursorIndexOfTopTitle)) {
                    _tmpTopTitle = null;
                } else {
                    _tmpTopTitle = _cursor.getString(_cursorIndexOfTopTitle);
                }
                _item.setTopTitle(_tmpTopTitle);
                final boolean _tmpIsSetUnLock;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSetUnLock);
                _tmpIsSetUnLock = _tmp_6 != 0;
                _item.setSetUnLock(_tmpIsSetUnLock);
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonLockInfoModel> searchByAppName(final String appName, final boolean isLockedOnly) {
        final String _sql = "SELECT * FROM commlockInfo WHERE appName LIKE '%' || ? || '%' AND isLocked=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (appName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appName);
        }
        // false does not mean any lock state: it binds 0 and keeps only unlocked rows. Rows with a
        // NULL isLocked are excluded for both values.
        _argIndex = 2;
        final int _tmp;
        _tmp = isLockedOnly ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same column lookup and row mapping as getAllLockInfo.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
            final int _cursorIndexOfIsFaviterApp = CursorUtil.getColumnIndex(_cursor, "isFaviterApp");
            final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(_cursor, "appInfo");
            final int _cursorIndexOfIsSysApp = CursorUtil.getColumnIndex(_cursor, "isSysApp");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(_cursor, "isLocked");
            final int _cursorIndexOfTopTitle = CursorUtil.getColumnIndex(_cursor, "topTitle");
            final int _cursorIndexOfIsSetUnLock = CursorUtil.getColumnIndex(_cursor, "isSetUnLock");
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final List<CommonLockInfoModel> _result = new ArrayList<CommonLockInfoModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonLockInfoModel _item;
                _item = new CommonLockInfoModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                _item.setAppName(_tmpAppName);
                final boolean _tmpIsFaviterApp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFaviterApp);
                _tmpIsFaviterApp = _tmp_1 != 0;
                _item.setFaviterApp(_tmpIsFaviterApp);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAppInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAppInfo);
                }
                // appInfo is rebuilt through the same converter instance that bind used for
                // writing.
                _item.setAppInfo(appInfoConverter.deserialize(_tmp_2));
                final boolean _tmpIsSysApp;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSysApp);
                _tmpIsSysApp = _tmp_3 != 0;
                _item.setSysApp(_tmpIsSysApp);
                final Boolean _tmpIsLocked;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
                }
                if (_tmp_4 == null) {
                    _tmpIsLocked = null;
                } else {
                    final boolean _tmp_5;
                    _tmp_5 = _tmp_4 != 0;
                    _tmpIsLocked = _tmp_5;
                }
                _item.setLocked(_tmpIsLocked);
                final String _tmpTopTitle;
                if (_cursor.isNull(_cursorIndexOfTopTitle)) {
                    _tmpTopTitle = null;
                } else {
                    _tmpTopTitle = _cursor.getString(_cursorIndexOfTopTitle);
                }
                _item.setTopTitle(_tmpTopTitle);
                final boolean _tmpIsSetUnLock;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSetUnLock);
                _tmpIsSetUnLock = _tmp_6 != 0;
                _item.setSetUnLock(_tmpIsSetUnLock);
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converters to be supplied from outside. The only converter used is the
     * appInfoConverter field this class creates itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
