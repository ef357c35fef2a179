/*
 * Gives the process one lazily built Room database, whose abstract DAO getters Room implements;
 * get builds it under a class lock on first use.
 */
package com.galterex.store;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.advert.storage.AdvertCensusDao;
import app.advert.storage.UseDataDao;

/**
 * The app's database (version 2): the daily ad census and the daily usage record. Room finds the
 * hand-kept {@link AppDatabase_Impl} by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * volatile, so a thread that sees a non-null value also sees the fully built database, which
     * the unlocked first check relies on.
     */
    private static volatile AppDatabase instance;

    /** The advert_census table. */
    public abstract AdvertCensusDao advertCensusDao();

    /** The use_data table. */
    public abstract UseDataDao useDataDao();

    /**
     * The one database of the process. Main-thread queries are allowed: the result screen saves
     * the usage record from a click.
     */
    public static AppDatabase get(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    // The application context keeps the database from holding on to the activity
                    // that asked first.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "galterex.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
