/*
 * Declares the Room database behind the lock data, with one DAO accessor per table group.
 * getDatabase builds a shared instance on first use and returns it afterwards.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.CommonLockInfoDao
import app.dao.FavoriteInfoDao
import app.dao.IntruderDao
import app.dao.StatsDao
import app.dao.TempUnlockedInfoDao

abstract class CommonLockDB : RoomDatabase() {
    abstract fun favoriteInfoDao(): FavoriteInfoDao
    abstract fun intruderDao(): IntruderDao
    abstract fun commonLockInfoDao(): CommonLockInfoDao
    abstract fun tempUnlockedInfoDao(): TempUnlockedInfoDao
    abstract  fun  statsDao(): StatsDao

    companion object {
        var ourInstance: CommonLockDB? = null
        /**
         * Uses the application context, so the database does not hold the caller's activity.
         */
        fun getDatabase(context: Context): CommonLockDB? {
            if (ourInstance == null) {
                synchronized(this) {
                    // allowMainThreadQueries lets callers such as LockManager run DAO calls on the
                    // UI thread. fallbackToDestructiveMigration drops and recreates the tables
                    // when the schema version changes without a migration, and the stored data is
                    // lost.
                    ourInstance =
                        Room.databaseBuilder(
                            context.applicationContext,
                            CommonLockDB::class.java,
                            "common_lock.db"
                        )
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return ourInstance
        }

    }
}
