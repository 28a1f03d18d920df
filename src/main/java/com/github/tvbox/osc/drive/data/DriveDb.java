/*
 * Builds the single Room database drive.db on first use and returns that same instance on every
 * later call.
 */
package com.github.tvbox.osc.drive.data;

import android.content.Context;

import androidx.room.Room;

public final class DriveDb {
    private static volatile DriveDatabase db;

    public static DriveDatabase get(Context context) {
        // volatile together with the second null check inside the lock means only one build
        // happens across threads.
        if (db == null) {
            synchronized (DriveDb.class) {
                if (db == null) {
                    // The application context is used, so the database does not keep a passed-in
                    // activity alive.
                    db = Room.databaseBuilder(context.getApplicationContext(), DriveDatabase.class, "drive.db")
                            .addMigrations(DriveDatabase.migration1To2, DriveDatabase.migration2To3)
                            .build();
                }
            }
        }
        return db;
    }
}
