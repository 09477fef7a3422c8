/*
 * Adds and removes rows in the faviterInfo table, where each row holds an id and a packageName.
 * The constructor builds an insertion adapter and a deletion adapter over the given database.
 * insertAll and deleteAll each run their whole list through one adapter inside a single
 * transaction, so a failure part-way commits none of that call's changes.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.FavoriteInfoModel;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteInfoDaoImpl implements FavoriteInfoDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<FavoriteInfoModel> __insertionAdapterOfFavoriteInfoModel;

    public final EntityDeletionOrUpdateAdapter<FavoriteInfoModel> __deletionAdapterOfFavoriteInfoModel;

    public FavoriteInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteInfoModel = new EntityInsertionAdapter<FavoriteInfoModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL. Because of OR ABORT, a conflicting row
                // throws, and setTransactionSuccessful is skipped for the whole batch.
                return "INSERT OR ABORT INTO `faviterInfo` (`id`,`packageName`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteInfoModel value) {
                statement.bindLong(1, value.id);
                if (value.packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.packageName);
                }
            }
        };
        this.__deletionAdapterOfFavoriteInfoModel = new EntityDeletionOrUpdateAdapter<FavoriteInfoModel>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so packageName plays no part. A model whose id is
                // in no row removes nothing.
                return "DELETE FROM `faviterInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteInfoModel value) {
                statement.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void insertAll(final List<FavoriteInfoModel> Info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavoriteInfoModel.insert(Info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<FavoriteInfoModel> fvinfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the DELETE once for each list item. An empty list
            // deletes nothing.
            __deletionAdapterOfFavoriteInfoModel.handleMultiple(fvinfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No converters need to be supplied from outside for this table.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
