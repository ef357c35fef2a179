/*
 * Room data access for the use_data table: insert and update go through statement adapters that
 * bind a UseData's fields to SQL placeholders, each inside its own transaction, and getByKey maps
 * the first matching row back into a UseData. Both adapters share bindAll, so they fill the
 * columns in one order. Every method checks it is off the main thread before touching the
 * database.
 */
package storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galterex.advert.entity.UseData;

import app.advert.storage.UseDataDao;

/**
 * The use_data table: one row per day key.
 */
public final class UseDataDaoImpl implements UseDataDao {
    /**
     * Its order fixes the placeholder indexes bindAll uses, so a change here must be matched in
     * bindAll and in the UPDATE text.
     */
    private static final String COLUMNS = "`id`,`day`,`lastLaunchTime`,`isCleanUse`,`isBoosterUse`,`isSaverUse`,`isCoolerUse`,`isVpnUse`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<UseData> __insertionAdapterOfUseData;
    private final EntityDeletionOrUpdateAdapter<UseData> __updateAdapterOfUseData;

    public UseDataDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUseData = new EntityInsertionAdapter<UseData>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement and throw, so insert
                // never replaces an existing row.
                return "INSERT OR ABORT INTO `use_data` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UseData entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapterOfUseData = new EntityDeletionOrUpdateAdapter<UseData>(database) {
            @Override
            public String createQuery() {
                // Sets every column, id included, then picks the row by id; an entity whose id is
                // null binds NULL at index 9, and id = NULL matches no row, so nothing changes.
                return "UPDATE OR ABORT `use_data` SET `id` = ?,`day` = ?,`lastLaunchTime` = ?,`isCleanUse` = ?,`isBoosterUse` = ?,`isSaverUse` = ?,`isCoolerUse` = ?,`isVpnUse` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UseData entity) {
                bindAll(statement, entity);
                // Index 9 is the WHERE id placeholder.
                if (entity.getId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getId());
                }
            }
        };
    }

    /** Binds the eight columns at indexes 1 to 8, in the order of COLUMNS. */
    private static void bindAll(SupportSQLiteStatement statement, UseData entity) {
        // The nullable fields, id and day, get bindNull; the primitive fields are bound directly,
        // booleans as 1 or 0 since SQLite has no boolean type.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
        if (entity.getDay() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getDay());
        }
        statement.bindLong(3, entity.getLastLaunchTime());
        // For example, cleanUse true and boosterUse false bind 1 at index 4 and 0 at index 5;
        // getByKey reads any non-zero value back as true.
        statement.bindLong(4, entity.getCleanUse() ? 1 : 0);
        statement.bindLong(5, entity.getBoosterUse() ? 1 : 0);
        statement.bindLong(6, entity.getSaverUse() ? 1 : 0);
        statement.bindLong(7, entity.getCoolerUse() ? 1 : 0);
        statement.bindLong(8, entity.getVpnUse() ? 1 : 0);
    }

    @Override
    public void insert(UseData useData) {
        __db.assertNotMainThread();
        // endTransaction sits in finally: if the insert throws before setTransactionSuccessful,
        // the transaction rolls back and the exception still reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUseData.insert(useData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(UseData useData) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // An update that matches no row completes without error; the count of changed rows is
            // not looked at.
            __updateAdapterOfUseData.handle(useData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Reads the row whose day is key, or null. */
    @Override
    public UseData getByKey(String key) {
        // acquire takes a pooled query with room for one argument; it must go back to the pool
        // with release, done in the finally below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM use_data WHERE day = ?", 1);
        // A null key binds NULL, and day = NULL is never true in SQL, so a null key always yields
        // null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        __db.assertNotMainThread();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Only the first row is read; if several rows share a day, the rest are ignored.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UseData data = new UseData();
            // Indexes are looked up by name, so the SELECT * column order does not matter; a
            // missing column throws IllegalArgumentException.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            data.setId(cursor.isNull(indexOfId) ? null : cursor.getLong(indexOfId));
            data.setDay(cursor.isNull(indexOfDay) ? null : cursor.getString(indexOfDay));
            data.setLastLaunchTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastLaunchTime")));
            data.setCleanUse(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isCleanUse")) != 0);
            data.setBoosterUse(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isBoosterUse")) != 0);
            data.setSaverUse(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSaverUse")) != 0);
            data.setCoolerUse(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isCoolerUse")) != 0);
            data.setVpnUse(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isVpnUse")) != 0);
            return data;
        } finally {
            // Runs on every path, the early return included, closing the cursor before the query
            // goes back to the pool.
            cursor.close();
            query.release();
        }
    }
}
