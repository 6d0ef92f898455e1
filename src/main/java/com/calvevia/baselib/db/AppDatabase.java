/*
 * Declares schema version 1 with two tables and exposes one DAO per table; AppDatabaseProvider
 * opens it. exportSchema is false, so no schema file is written.
 */
package com.calvevia.baselib.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's Room database: check-in days and withdraw records. No annotation processor runs in
 * this build, so its implementation is the hand-written AppDatabase_Impl.
 */
@Database(entities = {Sign.class, WithdrawRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SignDao signDao();

    public abstract WithdrawRecordDao withdrawRecordDao();
}
