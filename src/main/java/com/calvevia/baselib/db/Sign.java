/*
 * Row of the sign table holding only a day string. Room uses the no-arg constructor when reading
 * rows. The time-based constructor, which Room ignores, turns a timestamp into the day key, so
 * several check-ins on the same day map to one key.
 */
package com.calvevia.baselib.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One check-in day. The day is the key, so checking in twice on one day keeps one row.
 */
@Entity(tableName = "sign")
public class Sign {
    @PrimaryKey
    @NonNull
    public String date = "";

    public Sign() {
    }

    @Ignore
    public Sign(long timeMillis) {
        this.date = formatDate(timeMillis);
    }

    /**
     * The local calendar day of the time, as yyyy-MM-dd (sorts like the time itself).
     */
    public static String formatDate(long timeMillis) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the zero-padded fields make text order match time order. The
        // day is taken in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    @NonNull
    @Override
    public String toString() {
        return date;
    }
}
