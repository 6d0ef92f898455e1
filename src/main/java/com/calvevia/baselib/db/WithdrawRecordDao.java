/*
 * Room interface for withdraw records. Inserts replace any row with an equal date key. Both reads
 * return every row newest first: getAll as a blocking list, which belongs off the main thread, and
 * getAllLive as a LiveData that refreshes when the table changes.
 */
package com.calvevia.baselib.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WithdrawRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WithdrawRecord record);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<WithdrawRecord> records);

    @Query("SELECT * FROM withdraw_record ORDER BY date DESC ")
    List<WithdrawRecord> getAll();

    @Query("SELECT * FROM withdraw_record ORDER BY date DESC ")
    LiveData<List<WithdrawRecord>> getAllLive();
}
