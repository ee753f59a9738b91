/*
 * Room database base type exposing GeofenceDao, the data-access object for its tables.
 */
package com.fenvelio.remindmeatlocation.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract GeofenceDao geofenceDao();
}
