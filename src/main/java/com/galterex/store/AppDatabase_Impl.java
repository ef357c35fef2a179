package com.galterex.store;

import android.content.Context;

import e1.h_2;
import e1.p_2;
import e1.q_2;

import g1.d_2;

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

/**
 * Creates and checks the two tables advert_census and use_data, and hands out at most one DAO
 * instance of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {

    public volatile AdvertCensusDaoImpl advertCensusDao;
    public volatile UseDataDaoImpl useDataDao;

    @Override
    public final androidx.room.c_2 d() {
        // These table names must stay the same as the tables created in a() and checked in g().
        return new androidx.room.c_2(this, new HashMap(0), new HashMap(0), "advert_census", "use_data");
    }

    @Override
    public final i1.c_2 e(h_2 configuration) {
        q_2 openHelper = new q_2(configuration, new q_2.a_2(2) {
            @Override
            public final void a(i1.b_2 db) {
                j1.a_2 database = (j1.a_2) db;
                // Only the four FULL_CLEAN_IN/OUT columns carry DEFAULT 0. The expected columns in
                // g() give exactly these four the default "0", so change both places together.
                database.Z0("CREATE TABLE IF NOT EXISTS `advert_census` (`id` INTEGER, `day` TEXT, `TOTAL_SHOW_NUM` INTEGER NOT NULL, `TOTAL_CLICK_NUM` INTEGER NOT NULL, `FULL_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `FULL_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `FULL_START_SHOW_NUM` INTEGER NOT NULL, `FULL_START_CLICK_NUM` INTEGER NOT NULL, `FULL_CLEAN_SHOW_NUM` INTEGER NOT NULL, `FULL_CLEAN_CLICK_NUM` INTEGER NOT NULL, `FULL_VPN_SHOW_NUM` INTEGER NOT NULL, `FULL_VPN_CLICK_NUM` INTEGER NOT NULL, `FULL_CLEAN_IN_SHOW_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_IN_CLICK_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_OUT_SHOW_NUM` INTEGER NOT NULL DEFAULT 0, `FULL_CLEAN_OUT_CLICK_NUM` INTEGER NOT NULL DEFAULT 0, `NATIVE_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `NATIVE_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `NATIVE_MAIN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_MAIN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_VPN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_VPN_CLICK_NUM` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.Z0("CREATE TABLE IF NOT EXISTS `use_data` (`id` INTEGER, `day` TEXT, `lastLaunchTime` INTEGER NOT NULL, `isCleanUse` INTEGER NOT NULL, `isBoosterUse` INTEGER NOT NULL, `isSaverUse` INTEGER NOT NULL, `isCoolerUse` INTEGER NOT NULL, `isVpnUse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // IF NOT EXISTS lets this run against a file that already holds the table.
                database.Z0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id with INSERT OR REPLACE keeps a single row and overwrites its
                // hash. This hash must stay identical to the first hash string passed with this
                // callback.
                database.Z0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb320caa5e259fcac48277fc915b58e8')");
            }

            @Override
            public final void b(i1.b_2 db) {
                j1.a_2 database = (j1.a_2) db;
                // IF EXISTS keeps the drop from failing when a table was never created.
                database.Z0("DROP TABLE IF EXISTS `advert_census`");
                database.Z0("DROP TABLE IF EXISTS `use_data`");
                // A null callback list is skipped, and a null entry in it throws
                // NullPointerException.
                List<p_2.b_2> list = AppDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void c() {
                List<p_2.b_2> list = AppDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void d(i1.b_2 db) {
                // The database is stored on the instance before l(db) and the callbacks run, so
                // both find it already set.
                AppDatabase_Impl.this.a_5 = db;
                AppDatabase_Impl.this.l(db);
                List<p_2.b_2> list = AppDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.f.get(i).a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(i1.b_2 db) {
                g1.c_2.a(db);
            }

            // compares the expected table layouts with the ones found in the database
            @Override
            public final q_2.b_2 g(i1.b_2 db) {
                // Sized for the 24 columns of advert_census. Every column created in a() needs a
                // matching entry here.
                HashMap hashMap = new HashMap(24);
                hashMap.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap.put("day", new d_2.a_2("day", "TEXT", false, 0, null, 1));
                hashMap.put("TOTAL_SHOW_NUM", new d_2.a_2("TOTAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("TOTAL_CLICK_NUM", new d_2.a_2("TOTAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_GLOBAL_SHOW_NUM", new d_2.a_2("FULL_GLOBAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_GLOBAL_CLICK_NUM", new d_2.a_2("FULL_GLOBAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_START_SHOW_NUM", new d_2.a_2("FULL_START_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_START_CLICK_NUM", new d_2.a_2("FULL_START_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_CLEAN_SHOW_NUM", new d_2.a_2("FULL_CLEAN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_CLEAN_CLICK_NUM", new d_2.a_2("FULL_CLEAN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_VPN_SHOW_NUM", new d_2.a_2("FULL_VPN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_VPN_CLICK_NUM", new d_2.a_2("FULL_VPN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("FULL_CLEAN_IN_SHOW_NUM", new d_2.a_2("FULL_CLEAN_IN_SHOW_NUM", "INTEGER", true, 0, "0", 1));
                hashMap.put("FULL_CLEAN_IN_CLICK_NUM", new d_2.a_2("FULL_CLEAN_IN_CLICK_NUM", "INTEGER", true, 0, "0", 1));
                hashMap.put("FULL_CLEAN_OUT_SHOW_NUM", new d_2.a_2("FULL_CLEAN_OUT_SHOW_NUM", "INTEGER", true, 0, "0", 1));
                hashMap.put("FULL_CLEAN_OUT_CLICK_NUM", new d_2.a_2("FULL_CLEAN_OUT_CLICK_NUM", "INTEGER", true, 0, "0", 1));
                hashMap.put("NATIVE_GLOBAL_SHOW_NUM", new d_2.a_2("NATIVE_GLOBAL_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_GLOBAL_CLICK_NUM", new d_2.a_2("NATIVE_GLOBAL_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_MAIN_SHOW_NUM", new d_2.a_2("NATIVE_MAIN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_MAIN_CLICK_NUM", new d_2.a_2("NATIVE_MAIN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_CLEAN_SHOW_NUM", new d_2.a_2("NATIVE_CLEAN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_CLEAN_CLICK_NUM", new d_2.a_2("NATIVE_CLEAN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_VPN_SHOW_NUM", new d_2.a_2("NATIVE_VPN_SHOW_NUM", "INTEGER", true, 0, null, 1));
                hashMap.put("NATIVE_VPN_CLICK_NUM", new d_2.a_2("NATIVE_VPN_CLICK_NUM", "INTEGER", true, 0, null, 1));
                d_2 expected = new d_2("advert_census", hashMap, new HashSet(0), new HashSet(0));
                d_2 found = d_2.a(db, "advert_census");
                // The first mismatch returns at once, so use_data is checked only when
                // advert_census matches. The message carries both the expected and the found
                // layout.
                if (!expected.equals(found)) {
                    return new q_2.b_2(false, "advert_census(com.galterex.advert.entity.AdvertCensus).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Sized for the eight columns of use_data, matching its CREATE statement.
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("day", new d_2.a_2("day", "TEXT", false, 0, null, 1));
                hashMap2.put("lastLaunchTime", new d_2.a_2("lastLaunchTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("isCleanUse", new d_2.a_2("isCleanUse", "INTEGER", true, 0, null, 1));
                hashMap2.put("isBoosterUse", new d_2.a_2("isBoosterUse", "INTEGER", true, 0, null, 1));
                hashMap2.put("isSaverUse", new d_2.a_2("isSaverUse", "INTEGER", true, 0, null, 1));
                hashMap2.put("isCoolerUse", new d_2.a_2("isCoolerUse", "INTEGER", true, 0, null, 1));
                hashMap2.put("isVpnUse", new d_2.a_2("isVpnUse", "INTEGER", true, 0, null, 1));
                d_2 expected2 = new d_2("use_data", hashMap2, new HashSet(0), new HashSet(0));
                d_2 found2 = d_2.a(db, "use_data");
                // Success is reported only when both tables match.
                if (expected2.equals(found2)) {
                    return new q_2.b_2(true, null);
                }
                return new q_2.b_2(false, "use_data(com.galterex.advert.entity.UseData).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
            }
        }, "bb320caa5e259fcac48277fc915b58e8", "65ebcb3cd6ef374f0a74225c05f3e0e6");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws here, before configuration.a.a is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new i1.c_2.b_2(context, name, openHelper, false));
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        HashMap hashMap = new HashMap();
        hashMap.put(AdvertCensusDao.class, Collections.emptyList());
        hashMap.put(UseDataDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The volatile field gives a lock-free fast path and lets other threads see a fully built DAO.
     * The recheck inside the lock keeps this to one instance when threads race.
     */
    @Override
    public final AdvertCensusDao settingsDao() {
        if (advertCensusDao != null) {
            return advertCensusDao;
        }
        synchronized (this) {
            if (advertCensusDao == null) {
                advertCensusDao = new AdvertCensusDaoImpl(this);
            }
            return advertCensusDao;
        }
    }

    /**
     * Same double-checked pattern as settingsDao, on its own field.
     */
    @Override
    public final UseDataDao historyDao() {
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
    public final List f() {
        // A new list is built on every call, holding one DatabaseMigration.
        return Arrays.asList(new f1.b_2[]{new DatabaseMigration()});
    }

    @Override
    public final Set<Class<? extends f1.a_2>> g() {
        return new HashSet();
    }
}
