/*
 * Opens AppDatabase through Room on files in the test's database folder to check the advert census
 * DAO and the migration from schema version 1 to 2. The first test inserts a day's row and updates
 * it through the DAO. The second writes a version 1 file by hand with plain SQLite and lets Room
 * upgrade it when the file is opened.
 */
package com.galterex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.advert.storage.AdvertCensusDao;

import com.galterex.advert.entity.AdvertCensus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AppDatabase open(String name) {
        // Room refuses queries on the main thread unless they are allowed, and Robolectric runs
        // the test on that thread.
        return Room.databaseBuilder(context, AppDatabase.class, name).allowMainThreadQueries().build();
    }

    /** The day's first event inserts its census row, later ones update the same row. */
    @Test
    public void censusRowIsInsertedOnceThenCounted() {
        AdvertCensusDao dao = open("census.db").advertCensusDao();
        // A day with no row gives null, which is the case where the first event inserts rather
        // than updates.
        assertNull(dao.getByDay("2024-05-31"));
        AdvertCensus row = new AdvertCensus();
        row.setDay("2024-05-31");
        row.setTOTAL_SHOW_NUM(1);
        row.setFULL_START_SHOW_NUM(1);
        // Counters that are not set stay at 0, as the later check of NATIVE_MAIN_SHOW_NUM shows.
        dao.insert(row);

        // The row is read back to get the id the database assigned, so that update can find the
        // row.
        AdvertCensus stored = dao.getByDay("2024-05-31");
        stored.setTOTAL_CLICK_NUM(stored.getTOTAL_CLICK_NUM() + 1);
        stored.setFULL_START_CLICK_NUM(stored.getFULL_START_CLICK_NUM() + 1);
        dao.update(stored);

        AdvertCensus counted = dao.getByDay("2024-05-31");
        // The same id, with the show count still 1, shows that the update changed the existing row
        // in place instead of adding one.
        assertEquals(stored.getId(), counted.getId());
        assertEquals(1, counted.getTOTAL_SHOW_NUM());
        assertEquals(1, counted.getFULL_START_CLICK_NUM());
        assertEquals(0, counted.getNATIVE_MAIN_SHOW_NUM());
    }

    /** A version 1 file gains the four FULL_CLEAN_IN/OUT columns at 0 and keeps its counts. */
    @Test
    public void migratesVersion1To2() {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        // These statements reproduce the version 1 layout of both tables, without the four columns
        // that version 2 adds.
        v1.execSQL("CREATE TABLE `advert_census` (`id` INTEGER, `day` TEXT, `TOTAL_SHOW_NUM` INTEGER NOT NULL, `TOTAL_CLICK_NUM` INTEGER NOT NULL, `FULL_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `FULL_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `FULL_START_SHOW_NUM` INTEGER NOT NULL, `FULL_START_CLICK_NUM` INTEGER NOT NULL, `FULL_CLEAN_SHOW_NUM` INTEGER NOT NULL, `FULL_CLEAN_CLICK_NUM` INTEGER NOT NULL, `FULL_VPN_SHOW_NUM` INTEGER NOT NULL, `FULL_VPN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_GLOBAL_SHOW_NUM` INTEGER NOT NULL, `NATIVE_GLOBAL_CLICK_NUM` INTEGER NOT NULL, `NATIVE_MAIN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_MAIN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_CLEAN_CLICK_NUM` INTEGER NOT NULL, `NATIVE_VPN_SHOW_NUM` INTEGER NOT NULL, `NATIVE_VPN_CLICK_NUM` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE TABLE `use_data` (`id` INTEGER, `day` TEXT, `lastLaunchTime` INTEGER NOT NULL, `isCleanUse` INTEGER NOT NULL, `isBoosterUse` INTEGER NOT NULL, `isSaverUse` INTEGER NOT NULL, `isCoolerUse` INTEGER NOT NULL, `isVpnUse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is where Room keeps its identity hash; creating it makes the file look
        // like one that Room wrote.
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES(42, 'v1')");
        // One row for day d holds 7 shows and 3 clicks with every other counter at 0; this is the
        // data the migration must keep.
        v1.execSQL("INSERT INTO advert_census VALUES(1, 'd', 7, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
        // setVersion writes SQLite's user_version, which Room compares with its schema version to
        // decide that a migration from 1 to 2 is needed.
        v1.setVersion(1);
        v1.close();

        // Room opens the file, and runs its migration, on the first query, which here is the DAO
        // lookup.
        AdvertCensus row = open("old.db").advertCensusDao().getByDay("d");
        assertEquals(7, row.getTOTAL_SHOW_NUM());
        assertEquals(0, row.getFULL_CLEAN_IN_SHOW_NUM());
        // Checking a show column and a click column covers both the IN and the OUT side of the
        // added columns.
        assertEquals(0, row.getFULL_CLEAN_OUT_CLICK_NUM());
    }
}
