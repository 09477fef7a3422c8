/*
 * Stores and reads rows of the tempUnlockedInfo table through the Room database passed to the
 * constructor. Writes go through either a prepared insertion adapter or a shared delete statement,
 * and each write runs in its own transaction. Reads bind their arguments into a pooled query and
 * walk the cursor. Each model is built from the packageName and unlockedTime columns, and id and
 * primeId are set on it afterwards.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TempUnlockedInfoDao_Impl implements TempUnlockedInfoDao {
  public final RoomDatabase __db;

  /**
   * Holds the compiled INSERT used by insert(). Its bind() fills the four placeholders in the
   * column order of the query: packageName, unlockedTime, id, primeId.
   */
  public final EntityInsertionAdapter<TempUnlockedInfoModel> __insertionAdapterOfTempUnlockedInfoModel;

  /**
   * Reusable compiled DELETE. Each use must acquire it, bind its single argument and release it
   * afterwards so that later deletes can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPackageName;

  public TempUnlockedInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempUnlockedInfoModel = new EntityInsertionAdapter<TempUnlockedInfoModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict throw instead of replacing the row.
        // nullif(?, 0) writes NULL instead of 0 into id when the model's id is 0.
        return "INSERT OR ABORT INTO `tempUnlockedInfo` (`packageName`,`unlockedTime`,`id`,`primeId`) VALUES (?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempUnlockedInfoModel value) {
        // A null packageName is bound as SQL NULL, so bindString is only ever called with a
        // non-null value.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getUnlockedTime());
        stmt.bindLong(3, value.id);
        stmt.bindLong(4, value.getPrimeId());
      }
    };
    this.__preparedStmtOfDeleteByPackageName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tempUnlockedInfo WHERE packageName = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here maps directly to a string, int or long and
   * needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TempUnlockedInfoModel> getAll() {
    final String _sql = "SELECT * FROM tempUnlockedInfo";
    // Borrows a pooled query with zero argument slots. The finally block returns it with release()
    // even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as-is rather than a copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * does not fix their order. A missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfUnlockedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "primeId");
      // The list is presized to the row count, so an empty table yields an empty list and never
      // null.
      final List<TempUnlockedInfoModel> _result = new ArrayList<TempUnlockedInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final long _tmpUnlockedTime;
        _tmpUnlockedTime = _cursor.getLong(_cursorIndexOfUnlockedTime);
        // The constructor takes only the name and the time, so id and primeId are assigned after
        // construction.
        final TempUnlockedInfoModel _item = new TempUnlockedInfoModel(_tmpPackageName,_tmpUnlockedTime);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setPrimeId(_cursor.getInt(_cursorIndexOfPrimeId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final TempUnlockedInfoModel tempUnlockedInfo) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTempUnlockedInfoModel.insert(tempUnlockedInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackageName(final String packageName) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackageName.acquire();
    int _argIndex = 1;
    // With a null argument the WHERE clause becomes packageName = NULL, which SQL never treats as
    // true, so nothing is deleted.
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPackageName.release(_stmt);
    }
  }

  @Override
  public List<TempUnlockedInfoModel> getByPackageName(final String packageName) {
    final String _sql = "SELECT * FROM tempUnlockedInfo WHERE packageName = ?";
    // Borrows a pooled query with one slot, for the packageName placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageName matches no rows, because = NULL is never true, so the result is an empty
    // list.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same name-based mapping as getAll; only the row filter differs.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfUnlockedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "primeId");
      final List<TempUnlockedInfoModel> _result = new ArrayList<TempUnlockedInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TempUnlockedInfoModel _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final long _tmpUnlockedTime;
        _tmpUnlockedTime = _cursor.getLong(_cursorIndexOfUnlockedTime);
        _item = new TempUnlockedInfoModel(_tmpPackageName,_tmpUnlockedTime);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setPrimeId(_cursor.getInt(_cursorIndexOfPrimeId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
