/*
 * Row of withdraw_record keyed by date as a long, so two records with the same date value replace
 * each other on insert. The fields are public so Room reads and writes them directly.
 */
package com.calvevia.baselib.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One filled-in withdrawal: when the info was given (date, also the key), the bank queue number
 * it got, the item type, the rewarded videos watched since then and the item's amount text.
 */
@Entity(tableName = "withdraw_record")
public class WithdrawRecord {
    @PrimaryKey
    public long date;
    public int bankQueueNum;
    public String type;
    public int countdownVideoCount;
    public String amountString;
}
