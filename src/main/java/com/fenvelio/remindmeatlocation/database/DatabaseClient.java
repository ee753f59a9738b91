package com.fenvelio.remindmeatlocation.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the app. Room finds AppDatabase_Impl by its name. Queries must
 * run off the main thread, as the screens do in their AsyncTasks.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "RemindMeAtLocation").build();
    }

    /**
     * The application context is kept, so the database does not hold on to an activity.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
