/*
 * Concrete Room database for AppDatabase. createOpenHelper wires the table SQL and the create,
 * open and migration hooks into a RoomOpenHelper, and createInvalidationTracker names the two
 * observable tables. The DAO getters each create one DAO per database on first use. The table SQL
 * has to match the columns that the DAO implementations bind and read. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.calvevia.baselib.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * What room-compiler would generate for AppDatabase (Room.databaseBuilder finds it by this name),
 * handing out the hand-written DAOs.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  private volatile SignDao _signDao;

  private volatile WithdrawRecordDao _withdrawRecordDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version written to new files and compared against on open, so it must
    // match the version declared in AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns mirror the entity fields: sign is keyed by its day text, and withdraw_record
        // is keyed by the long date, with its int fields NOT NULL and its two strings nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sign` (`date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `withdraw_record` (`date` INTEGER NOT NULL, `bankQueueNum` INTEGER NOT NULL, `type` TEXT, `countdownVideoCount` INTEGER NOT NULL, `amountString` TEXT, PRIMARY KEY(`date`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration; the registered callbacks are told only after both
        // tables are dropped.
        db.execSQL("DROP TABLE IF EXISTS `sign`");
        db.execSQL("DROP TABLE IF EXISTS `withdraw_record`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Storing the opened database and starting the invalidation tracker here is what lets
        // LiveData queries see later writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Full-text sync triggers are removed before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3f1c2d4e5b60718293a4b5c6d7e8f90", "5c0e3b1a9d8f7e6d5c4b3a2918070605");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the ones the DAOs pass to createLiveData, such as "sign" in
    // SignDaoImpl.
    return new InvalidationTracker(this, "sign", "withdraw_record");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sign`");
      _db.execSQL("DELETE FROM `withdraw_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction even when the deletes failed. The checkpoint flushes the
      // write-ahead log. VACUUM, which SQLite refuses inside a transaction, is skipped while an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SignDao signDao() {
    // Unsynchronized fast path: the volatile field makes a DAO published by another thread
    // visible. The lock below keeps two threads from creating two instances.
    if (_signDao != null) {
      return _signDao;
    }
    synchronized (this) {
      if (_signDao == null) {
        _signDao = new SignDaoImpl(this);
      }
      return _signDao;
    }
  }

  @Override
  public WithdrawRecordDao withdrawRecordDao() {
    if (_withdrawRecordDao != null) {
      return _withdrawRecordDao;
    }
    synchronized (this) {
      if (_withdrawRecordDao == null) {
        _withdrawRecordDao = new WithdrawRecordDaoImpl(this);
      }
      return _withdrawRecordDao;
    }
  }
}
