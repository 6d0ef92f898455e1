/*
 * Builds the database lazily on the first request, using double-checked locking. The volatile
 * field lets later callers read it without locking. Only the application context is kept, so the
 * passed activity or service is not held.
 */
package com.calvevia.baselib.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Hands out the one AppDatabase of the process.
 */
public class AppDatabaseProvider {
    private static volatile AppDatabase database;

    public static AppDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (AppDatabaseProvider.class) {
                if (database == null) {
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database.db")
                            .build();
                }
            }
        }
        return database;
    }
}
