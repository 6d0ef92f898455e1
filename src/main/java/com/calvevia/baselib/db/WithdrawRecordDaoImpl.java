/*
 * Persists and reads withdraw_record rows through Room for the WithdrawRecordDao interface. Writes
 * go through one insertion adapter that binds a WithdrawRecord's five fields to an INSERT OR
 * REPLACE statement inside a transaction. Reads run the same newest-first query in one of two
 * ways: getAll runs it once on the calling thread, and getAllLive returns LiveData that Room's
 * invalidation tracker re-runs whenever withdraw_record changes. Every path shares the single
 * RoomDatabase passed to the constructor.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class WithdrawRecordDaoImpl implements WithdrawRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WithdrawRecord> __insertionAdapterOfWithdrawRecord;

  public WithdrawRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a new row that clashes on a unique or primary key deletes and replaces the
    // stored row instead of failing the insert.
    this.__insertionAdapterOfWithdrawRecord = new EntityInsertionAdapter<WithdrawRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `withdraw_record` (`date`,`bankQueueNum`,`type`,`countdownVideoCount`,`amountString`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WithdrawRecord value) {
        // Bind indexes 1 to 5 follow the column order in createQuery, so a column added or moved
        // there must be mirrored here.
        stmt.bindLong(1, value.date);
        stmt.bindLong(2, value.bankQueueNum);
        // A null string field is stored as SQL NULL, and the read methods map it back to null
        // through isNull.
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        stmt.bindLong(4, value.countdownVideoCount);
        if (value.amountString == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.amountString);
        }
      }
    };
  }

  @Override
  public void insert(WithdrawRecord record) {
    // Room throws here when this blocking method is called inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWithdrawRecord.insert(record);
      // This line is reached only if the insert did not throw; endTransaction then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<WithdrawRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction, so an exception on any record rolls back the whole
      // list; an empty list commits nothing.
      __insertionAdapterOfWithdrawRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WithdrawRecord> getAll() {
    final String _sql = "SELECT * FROM withdraw_record ORDER BY date DESC ";
    // Borrows a pooled query object with zero bind arguments; it must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException rather than reading a wrong index.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBankQueueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bankQueueNum");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountdownVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownVideoCount");
      final int _cursorIndexOfAmountString = CursorUtil.getColumnIndexOrThrow(_cursor, "amountString");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<WithdrawRecord> _result = new ArrayList<WithdrawRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WithdrawRecord _item;
        _item = new WithdrawRecord();
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.bankQueueNum = _cursor.getInt(_cursorIndexOfBankQueueNum);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        _item.countdownVideoCount = _cursor.getInt(_cursorIndexOfCountdownVideoCount);
        if (_cursor.isNull(_cursorIndexOfAmountString)) {
          _item.amountString = null;
        } else {
          _item.amountString = _cursor.getString(_cursorIndexOfAmountString);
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
  public LiveData<List<WithdrawRecord>> getAllLive() {
    final String _sql = "SELECT * FROM withdraw_record ORDER BY date DESC ";
    // The statement is acquired once and reused for every re-run of the query, so it is released
    // only in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes the withdraw_record table, and each change makes Room call the
    // Callable again and post the fresh list; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"withdraw_record"}, false, new Callable<List<WithdrawRecord>>() {
      @Override
      public List<WithdrawRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBankQueueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bankQueueNum");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCountdownVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownVideoCount");
          final int _cursorIndexOfAmountString = CursorUtil.getColumnIndexOrThrow(_cursor, "amountString");
          final List<WithdrawRecord> _result = new ArrayList<WithdrawRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WithdrawRecord _item;
            _item = new WithdrawRecord();
            _item.date = _cursor.getLong(_cursorIndexOfDate);
            _item.bankQueueNum = _cursor.getInt(_cursorIndexOfBankQueueNum);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _item.countdownVideoCount = _cursor.getInt(_cursorIndexOfCountdownVideoCount);
            if (_cursor.isNull(_cursorIndexOfAmountString)) {
              _item.amountString = null;
            } else {
              _item.amountString = _cursor.getString(_cursorIndexOfAmountString);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the shared statement stays usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }
}
