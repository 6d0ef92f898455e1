/*
 * Implements SignDao by hand, with SQL that mirrors its annotations. insert runs the replacing
 * insert inside a transaction. getLatest binds the limit once and hands a query callable to the
 * invalidation tracker. The tracker re-runs that callable while the LiveData is observed and the
 * sign table changes, building Sign objects from the date column.
 */
package com.calvevia.baselib.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SignDaoImpl implements SignDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sign> __insertionAdapterOfSign;

  public SignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter is created once per DAO; INSERT OR REPLACE gives SignDao its REPLACE
    // conflict strategy.
    this.__insertionAdapterOfSign = new EntityInsertionAdapter<Sign>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sign` (`date`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sign value) {
        // Binds the only column, the day key, to the single placeholder.
        stmt.bindString(1, value.date);
      }
    };
  }

  @Override
  public void insert(Sign sign) {
    // Throws when called inside a suspending transaction; the explicit transaction makes the
    // insert atomic.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSign.insert(sign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Sign>> getLatest(int count) {
    final String _sql = "SELECT * FROM sign ORDER BY date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A count of 0 yields an empty list. getLatest(7), for example, gives the last seven days that
    // have a row, and those days need not be consecutive.
    _statement.bindLong(1, count);
    // The false means the query is not run in a transaction. The statement is reused for every
    // re-run and is released only when the callable is finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sign"}, false, new Callable<List<Sign>>() {
      @Override
      public List<Sign> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // Sized by the row count, which is at most count.
          final List<Sign> _result = new ArrayList<Sign>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Sign _item = new Sign();
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
