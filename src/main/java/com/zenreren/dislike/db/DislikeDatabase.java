/*
 * Declares the Room database that serves two DAOs and hands out one shared instance, which is
 * built when it is first requested.
 */
package com.zenreren.dislike.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import unnamed.UserEventDao;
import unnamed.UserTimelineDao;

public abstract class DislikeDatabase extends RoomDatabase {

    private static DislikeDatabase instance;

    public static DislikeDatabase getInstance(Context context) {

        if (instance == null) {
            // The application context keeps the cached instance from holding a shorter-lived
            // context, and "dislike_db" becomes the SQLite file name that the open helper
            // receives.
            instance = Room.databaseBuilder(context.getApplicationContext(), DislikeDatabase.class, "dislike_db")
                    .build();

        }
        return instance;

    }


    public abstract UserEventDao getUserEventDao();
    public abstract UserTimelineDao getUserTimelineDao();

}
