/*
 * Room interface for the sign table: insert overwrites any row for the same day, and getLatest
 * returns an observable list that is queried again whenever the table changes.
 */
package com.calvevia.baselib.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SignDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Sign sign);

    /**
     * The newest count check-in days, newest first.
     */
    @Query("SELECT * FROM sign ORDER BY date DESC LIMIT ?")
    LiveData<List<Sign>> getLatest(int count);
}
