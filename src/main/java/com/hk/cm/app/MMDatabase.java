package com.hk.cm.app;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.history.HistoryDao;
import app.history.HistoryData;

@Database(entities = {HistoryData.class}, version = 1, exportSchema = false)
public abstract class MMDatabase extends RoomDatabase {

    private static volatile MMDatabase instance;

    public abstract HistoryDao getHistoryDao();

    public static MMDatabase getDatabase(Context context) {
        MMDatabase db = instance;
        if (db == null) {
            synchronized (MMDatabase.class) {
                db = instance;
                if (db == null) {
                    db = Room.databaseBuilder(context.getApplicationContext(), MMDatabase.class, "mm_database").build();
                    instance = db;
                }
            }
        }
        return db;
    }
}
