package com.dravalor.applock.gallerylocker.hide.photo.video.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.CommonLockInfoDao;
import app.dao.CommonLockInfoDaoImpl;
import app.dao.FavoriteInfoDao;
import app.dao.FavoriteInfoDaoImpl;
import app.dao.IntruderDao;
import app.dao.IntruderDaoImpl;
import app.dao.StatsDao;
import app.dao.TempUnlockedInfoDao;
import app.dao.TempUnlockedInfoDao_Impl;
import app.dao.UnlockStatDao_Impl;

/**
 * The database behind CommonLockDB, loaded by Room.databaseBuilder(...).build() through its name.
 * Schema version 1 with five tables. The identity hash is checked against room_master_table on
 * every open, so it must stay as it is while the schema does.
 */
public final class CommonLockDB_Impl extends CommonLockDB {
    private volatile FavoriteInfoDao _favoriteInfoDao;

    private volatile IntruderDao _intruderDao;

    private volatile CommonLockInfoDao _commonLockInfoDao;

    private volatile TempUnlockedInfoDao _tempUnlockedInfoDao;

    private volatile StatsDao _statsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `commlockInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `appName` TEXT, `isFaviterApp` INTEGER NOT NULL, `appInfo` TEXT, `isSysApp` INTEGER NOT NULL, `isLocked` INTEGER, `topTitle` TEXT, `isSetUnLock` INTEGER NOT NULL, `primeId` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `faviterInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `intruderModel` (`primeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `dateTime` TEXT, `filePath` TEXT, `packageName` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tempUnlockedInfo` (`packageName` TEXT, `unlockedTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `primeId` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `unlockStat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day` TEXT, `intDay` INTEGER NOT NULL, `locked` INTEGER, `packageName` TEXT, `primeId` INTEGER NOT NULL, `timeGroup` INTEGER NOT NULL, `timeStamp` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa4f5feb9655acc64c1b15b66a4300fd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `commlockInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `faviterInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `intruderModel`");
                _db.execSQL("DROP TABLE IF EXISTS `tempUnlockedInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `unlockStat`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "aa4f5feb9655acc64c1b15b66a4300fd", "89dc9748509bca9b9a920d2d6361980b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "commlockInfo", "faviterInfo", "intruderModel", "tempUnlockedInfo", "unlockStat");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `commlockInfo`");
            _db.execSQL("DELETE FROM `faviterInfo`");
            _db.execSQL("DELETE FROM `intruderModel`");
            _db.execSQL("DELETE FROM `tempUnlockedInfo`");
            _db.execSQL("DELETE FROM `unlockStat`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FavoriteInfoDao.class, FavoriteInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(IntruderDao.class, IntruderDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonLockInfoDao.class, CommonLockInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TempUnlockedInfoDao.class, TempUnlockedInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StatsDao.class, UnlockStatDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FavoriteInfoDao favoriteInfoDao() {
        if (_favoriteInfoDao != null) {
            return _favoriteInfoDao;
        } else {
            synchronized (this) {
                if (_favoriteInfoDao == null) {
                    _favoriteInfoDao = new FavoriteInfoDaoImpl(this);
                }
                return _favoriteInfoDao;
            }
        }
    }

    @Override
    public IntruderDao intruderDao() {
        if (_intruderDao != null) {
            return _intruderDao;
        } else {
            synchronized (this) {
                if (_intruderDao == null) {
                    _intruderDao = new IntruderDaoImpl(this);
                }
                return _intruderDao;
            }
        }
    }

    @Override
    public CommonLockInfoDao commonLockInfoDao() {
        if (_commonLockInfoDao != null) {
            return _commonLockInfoDao;
        } else {
            synchronized (this) {
                if (_commonLockInfoDao == null) {
                    _commonLockInfoDao = new CommonLockInfoDaoImpl(this);
                }
                return _commonLockInfoDao;
            }
        }
    }

    @Override
    public TempUnlockedInfoDao tempUnlockedInfoDao() {
        if (_tempUnlockedInfoDao != null) {
            return _tempUnlockedInfoDao;
        } else {
            synchronized (this) {
                if (_tempUnlockedInfoDao == null) {
                    _tempUnlockedInfoDao = new TempUnlockedInfoDao_Impl(this);
                }
                return _tempUnlockedInfoDao;
            }
        }
    }

    @Override
    public StatsDao statsDao() {
        if (_statsDao != null) {
            return _statsDao;
        } else {
            synchronized (this) {
                if (_statsDao == null) {
                    _statsDao = new UnlockStatDao_Impl(this);
                }
                return _statsDao;
            }
        }
    }
}
