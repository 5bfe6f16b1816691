/*
 * Room database holding the user and res tables, opened lazily as one process-wide instance
 * through getInstance.
 */
package com.torsavel.commonlib.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torsavel.commonlib.db.dao.ResDao;
import com.torsavel.commonlib.db.dao.UserDao;
import com.torsavel.commonlib.db.entity.ResEntity;
import com.torsavel.commonlib.db.entity.UserEntity;

/**
 * App数据库：当前用户和已下载的资源
 */
@Database(entities = {UserEntity.class, ResEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "torsavel_app.db";

    // volatile, so the double-checked creation below gives other threads a fully built database.
    private static volatile AppDatabase instance;

    public abstract UserDao userDao();

    public abstract ResDao resDao();

    // Any context may be passed: only its application context is used, so an Activity is not held.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // fallbackToDestructiveMigration drops and recreates the tables when the version
                // changes without a migration, so the stored user and resources are lost.
                if (instance == null) {
                    // The user is read on the main thread (UserUtils), so main-thread queries are allowed.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
