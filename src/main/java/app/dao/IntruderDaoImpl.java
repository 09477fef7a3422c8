/*
 * Records intruder entries in the intruderModel table and reads them back, with rows keyed by
 * primeId. insert and delete go through adapters built in the constructor. updateCount and
 * updateFilePath borrow shared UPDATE statements that each target one primeId. getAll and
 * getLatest map cursor rows into IntruderModel objects. Each write runs in its own transaction,
 * and the shared statements and pooled queries are given back in finally blocks.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class IntruderDaoImpl implements IntruderDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<IntruderModel> __insertionAdapterOfIntruderModel;

    public final EntityDeletionOrUpdateAdapter<IntruderModel> __deletionAdapterOfIntruderModel;

    public final SharedSQLiteStatement __preparedStmtOfUpdateCount;

    public final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;

    public IntruderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIntruderModel = new EntityInsertionAdapter<IntruderModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a primeId of 0 as NULL rather than 0, while any other value,
                // such as 12, is stored as given. Bind indexes 1 to 5 follow this column list.
                return "INSERT OR ABORT INTO `intruderModel` (`primeId`,`count`,`dateTime`,`filePath`,`packageName`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IntruderModel value) {
                // primeId is read through its getter, while count, dateTime, filePath and
                // packageName are read straight from the fields.
                statement.bindLong(1, value.getPrimeId());
                statement.bindLong(2, value.count);
                if (value.dateTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.dateTime);
                }
                if (value.filePath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.filePath);
                }
                if (value.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.packageName);
                }
            }
        };
        this.__deletionAdapterOfIntruderModel = new EntityDeletionOrUpdateAdapter<IntruderModel>(__db) {
            @Override
            public String createQuery() {
                // Only primeId is bound, so delete needs a model carrying the primeId of a stored
                // row. A model whose primeId is in no row deletes nothing.
                return "DELETE FROM `intruderModel` WHERE `primeId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IntruderModel value) {
                statement.bindLong(1, value.getPrimeId());
            }
        };
        this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // newCount fills the first placeholder and primeId the second, which is the
                // reverse of the method's parameter order.
                final String _query = "UPDATE intruderModel SET count = ? WHERE primeId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like the count update, the new value comes first and primeId second.
                final String _query = "UPDATE intruderModel SET filePath = ? WHERE primeId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final IntruderModel intruderModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfIntruderModel.insert(intruderModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final IntruderModel intruderModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfIntruderModel.handle(intruderModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCount(final int primeId, final int newCount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, primeId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCount.release(_stmt);
        }
    }

    @Override
    public void updateFilePath(final int primeId, final String newFilePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
        int _argIndex = 1;
        if (newFilePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newFilePath);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, primeId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFilePath.release(_stmt);
        }
    }

    @Override
    public List<IntruderModel> getAll() {
        final String _sql = "SELECT * FROM intruderModel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndex(_cursor, "dateTime");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            // Presized to the row count, and then filled row by row with the same mapping
            // getLatest uses for its single row.
            final List<IntruderModel> _result = new ArrayList<IntruderModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final IntruderModel _item;
                _item = new IntruderModel();
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _item.setPrimeId(_tmpPrimeId);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                // count is read as an int and assigned straight to the field, with no null check,
                // since the field is written directly from getInt.
                _item.count = _tmpCount;
                if (_cursor.isNull(_cursorIndexOfDateTime)) {
                    _item.dateTime = null;
                } else {
                    _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
                }
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _item.filePath = null;
                } else {
                    _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public IntruderModel getLatest() {
        final String _sql = "SELECT * FROM intruderModel ORDER BY primeId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndex(_cursor, "primeId");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndex(_cursor, "dateTime");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final IntruderModel _result;
            // moveToFirst is false only for an empty result, which is the one path to a null
            // return.
            if (_cursor.moveToFirst()) {
                _result = new IntruderModel();
                final int _tmpPrimeId;
                _tmpPrimeId = _cursor.getInt(_cursorIndexOfPrimeId);
                _result.setPrimeId(_tmpPrimeId);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result.count = _tmpCount;
                if (_cursor.isNull(_cursorIndexOfDateTime)) {
                    _result.dateTime = null;
                } else {
                    _result.dateTime = _cursor.getString(_cursorIndexOfDateTime);
                }
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _result.packageName = null;
                } else {
                    _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether a row was found or not.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No converters need to be supplied from outside for this table.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
