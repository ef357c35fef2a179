/*
 * Implements AppDatabase over two tables, advert_census and use_data, at schema version 2.
 * createOpenHelper wraps a RoomOpenHelper delegate, which creates, drops, opens and validates both
 * tables, in the open helper built by the configured factory. The delegate's onOpen stores the
 * live database on the instance and starts invalidation tracking before user callbacks run. Each
 * DAO accessor lazily builds one implementation and caches it in a volatile field. clearAllTables
 * empties both tables in one transaction, then checkpoints the write-ahead log and vacuums.
 */
package com.galterex.store;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import migration.DatabaseMigration;

import app.advert.storage.AdvertCensusDao;
import app.advert.storage.AdvertCensusDaoImpl;
import app.advert.storage.UseDataDao;
import storage.UseDataDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Stays null until the first advertCensusDao() call. Being volatile, a thread that reads it
     * without the lock sees the instance written inside the lock.
     */
    public volatile AdvertCensusDaoImpl advertCensusDao;
    /**
     * Stays null until the first useDataDao() call, and is published the same way as
     * advertCensusDao.
     */
    public volatile UseDataDaoImpl useDataDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // These table names must stay the same as the tables created in createAllTables() and
        // checked in onValidateSchema().
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "advert_census", "use_data");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version. The first string after the delegate must match the
        // identity_hash that createAllTables() writes, because RoomOpenHelper compares the stored
        // hash with it on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Only the four FULL_CLEAN_IN/OUT columns carry DEFAULT 0. The expected columns in
                // onValidateSchema() give exactly these four the default "0", so change both places together.
                database.execSQL("CREATE TABLE IF NOT EXISTS `advert_census` (`id` INTEGER, `day` TEXT, `TOTAL_SHOW_NUM` INTEGER NOT NULL, `TOTAL_CLICK_NUM` INTEGER NOT NULL, `FULL_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `FULL_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `FULL_START_SHOW_NUM` INTEGER NOT NULL, `FULL_START_CLICK_NUM` INTEGER NOT NULL, `FULL_CLEAN_SHOW_NUM` INTEGER NOT NULL, `FULL_CLEAN_CLICK_NUM` INTEGER NOT NULL, `FULL_VPN_SHOW_NUM` INTEGER NOT NULL, `FULL_VPN_CLICK_NUM` INTEGER NOT NULL, `FULL_CLEAN_IN_SHOW_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_IN_CLICK_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_OUT_SHOW_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_OUT_CLICK_NUM` INTEGER NOT NULL DEFAULT 0, `NATIVE_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `NATIVE_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `NATIVE_MAIN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_MAIN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_VPN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_VPN_CLICK_NUM` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Both tables declare id as a nullable INTEGER with a table-level PRIMARY KEY. In
                // SQLite this makes id an alias of the rowid, so inserting null assigns a new id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `use_data` (`id` INTEGER, `day` TEXT, `lastLaunchTime` INTEGER NOT NULL, `isCleanUse` INTEGER NOT NULL, `isBoosterUse` INTEGER NOT NULL, `isSaverUse` INTEGER NOT NULL, `isCoolerUse` INTEGER NOT NULL, `isVpnUse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The table keeps one row with id 42, and INSERT OR REPLACE overwrites it instead
                // of adding a second row. The hash here must match the one passed to
                // RoomOpenHelper.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb320caa5e259fcac48277fc915b58e8')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `advert_census`");
                database.execSQL("DROP TABLE IF EXISTS `use_data`");
                // Callbacks are told of the destructive migration only after both tables are gone.
                // The list is checked for null because it may hold no callbacks.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Both tables already exist through createAllTables(); this method only forwards
                // the creation event to each registered callback.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored on the instance before internalInitInvalidationTracker(db) and
                // the callbacks run, so both find it already set.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text sync triggers before migration steps run. createAllTables()
                // creates no triggers, so a schema built here has none to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // compares the expected table layouts with the ones found in the database
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Sized for the 24 columns of advert_census. Every column created in createAllTables() needs a
                // matching entry here.
                HashMap censusColumns = new HashMap(24);
                // The Column arguments are name, type, notNull, primary key position, default
                // value and created-from. id is nullable with key position 1, which matches
                // PRIMARY KEY(`id`) in the CREATE statement.
                censusColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                censusColumns.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
                censusColumns.put("TOTAL_SHOW_NUM", new TableInfo.Column("TOTAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("TOTAL_CLICK_NUM", new TableInfo.Column("TOTAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_GLOBAL_SHOW_NUM", new TableInfo.Column("FULL_GLOBAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_GLOBAL_CLICK_NUM", new TableInfo.Column("FULL_GLOBAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_START_SHOW_NUM", new TableInfo.Column("FULL_START_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_START_CLICK_NUM", new TableInfo.Column("FULL_START_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_CLEAN_SHOW_NUM", new TableInfo.Column("FULL_CLEAN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_CLEAN_CLICK_NUM", new TableInfo.Column("FULL_CLEAN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_VPN_SHOW_NUM", new TableInfo.Column("FULL_VPN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("FULL_VPN_CLICK_NUM", new TableInfo.Column("FULL_VPN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                // The default "0" on these four entries must match the DEFAULT 0 in the CREATE
                // statement, or validation fails.
                censusColumns.put("FULL_CLEAN_IN_SHOW_NUM", new TableInfo.Column("FULL_CLEAN_IN_SHOW_NUM", "INTEGER", true, 0, "0", 1));
                censusColumns.put("FULL_CLEAN_IN_CLICK_NUM", new TableInfo.Column("FULL_CLEAN_IN_CLICK_NUM", "INTEGER", true, 0, "0", 1));
                censusColumns.put("FULL_CLEAN_OUT_SHOW_NUM", new TableInfo.Column("FULL_CLEAN_OUT_SHOW_NUM", "INTEGER", true, 0, "0", 1));
                censusColumns.put("FULL_CLEAN_OUT_CLICK_NUM", new TableInfo.Column("FULL_CLEAN_OUT_CLICK_NUM", "INTEGER", true, 0, "0", 1));
                censusColumns.put("NATIVE_GLOBAL_SHOW_NUM", new TableInfo.Column("NATIVE_GLOBAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_GLOBAL_CLICK_NUM", new TableInfo.Column("NATIVE_GLOBAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_MAIN_SHOW_NUM", new TableInfo.Column("NATIVE_MAIN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_MAIN_CLICK_NUM", new TableInfo.Column("NATIVE_MAIN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_CLEAN_SHOW_NUM", new TableInfo.Column("NATIVE_CLEAN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_CLEAN_CLICK_NUM", new TableInfo.Column("NATIVE_CLEAN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_VPN_SHOW_NUM", new TableInfo.Column("NATIVE_VPN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                censusColumns.put("NATIVE_VPN_CLICK_NUM", new TableInfo.Column("NATIVE_VPN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected.
                // TableInfo.read builds the same description from the live table, so any column,
                // type, nullability, key or default difference makes them unequal.
                TableInfo expected = new TableInfo("advert_census", censusColumns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "advert_census");
                // The first mismatch returns at once, so use_data is not checked when
                // advert_census fails. The message carries both the expected and the found
                // description for diagnosis.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "advert_census(com.galterex.advert.entity.AdvertCensus).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Holds the eight columns of use_data, each a non-null INTEGER except id and day.
                HashMap useDataColumns = new HashMap(8);
                useDataColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                useDataColumns.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
                useDataColumns.put("lastLaunchTime", new TableInfo.Column("lastLaunchTime", "INTEGER", true, 0, null, 1));
                useDataColumns.put("isCleanUse", new TableInfo.Column("isCleanUse", "INTEGER", true, 0, null, 1));
                useDataColumns.put("isBoosterUse", new TableInfo.Column("isBoosterUse", "INTEGER", true, 0, null, 1));
                useDataColumns.put("isSaverUse", new TableInfo.Column("isSaverUse", "INTEGER", true, 0, null, 1));
                useDataColumns.put("isCoolerUse", new TableInfo.Column("isCoolerUse", "INTEGER", true, 0, null, 1));
                useDataColumns.put("isVpnUse", new TableInfo.Column("isVpnUse", "INTEGER", true, 0, null, 1));
                TableInfo expectedUseData = new TableInfo("use_data", useDataColumns, new HashSet(0), new HashSet(0));
                TableInfo foundUseData = TableInfo.read(db, "use_data");
                // Validation passes only when both tables match, because a failing advert_census
                // has already returned above.
                if (expectedUseData.equals(foundUseData)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "use_data(com.galterex.advert.entity.UseData).\n Expected:\n" + expectedUseData + "\n Found:\n" + foundUseData);
            }
        }, "bb320caa5e259fcac48277fc915b58e8", "65ebcb3cd6ef374f0a74225c05f3e0e6");
        Context context = configuration.context;
        // A null name yields an in-memory database in the helper configuration, not a file.
        String name = configuration.name;
        // A null context throws here, before configuration.sqliteOpenHelperFactory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory chooses the SQLite implementation. The RoomOpenHelper passed as callback
        // receives its create, upgrade and open events.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name).callback(openHelper).build());
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            beginTransaction();
            db.execSQL("DELETE FROM `advert_census`");
            db.execSQL("DELETE FROM `use_data`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The cursor is closed at once; the query runs only to force a full WAL checkpoint
            // before VACUUM. This runs even after a failed delete.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. It is skipped while an outer transaction
            // is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // An empty list for each DAO means neither needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(AdvertCensusDao.class, Collections.emptyList());
        hashMap.put(UseDataDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AdvertCensusDao advertCensusDao() {
        // The fast path returns the cached instance without taking the lock.
        if (advertCensusDao != null) {
            return advertCensusDao;
        }
        synchronized (this) {
            // The field is checked again under the lock, so two threads racing past the first
            // check still create only one instance.
            if (advertCensusDao == null) {
                advertCensusDao = new AdvertCensusDaoImpl(this);
            }
            return advertCensusDao;
        }
    }

    /**
     * Same double-checked pattern as advertCensusDao, on its own field.
     */
    @Override
    public final UseDataDao useDataDao() {
        if (useDataDao != null) {
            return useDataDao;
        }
        synchronized (this) {
            if (useDataDao == null) {
                useDataDao = new UseDataDaoImpl(this);
            }
            return useDataDao;
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns a new list with one DatabaseMigration on each call. The specs map is not read.
        return Arrays.asList(new Migration[]{new DatabaseMigration()});
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, which fits getAutoMigrations ignoring its
        // specs map.
        return new HashSet();
    }
}
