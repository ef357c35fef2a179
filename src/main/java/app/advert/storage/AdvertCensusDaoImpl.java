/*
 * Stores and reads AdvertCensus rows in the advert_census table through Room. The constructor
 * builds an insert adapter and an update adapter on the same database. insert and update hand the
 * entity to one of them and wrap that call in a transaction on that database. getByDay binds the
 * day into a pooled select query, reads the first matching row column by column into a new
 * AdvertCensus, and returns null when nothing matches. Every method calls assertNotMainThread
 * before touching the database, so callers must run them off the main thread.
 */
package app.advert.storage;

import android.database.Cursor;

import com.galterex.advert.entity.AdvertCensus;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * @Description: 广告数据Dao
 */
public final class AdvertCensusDaoImpl implements AdvertCensusDao {
    /**
     * Shared by both adapters and by getByDay. The transactions opened on it in insert and update
     * enclose the adapters' writes because the adapters were built on this same database.
     */
    public final RoomDatabase __db;
    public final CensusInsertAdapter __insertionAdapterOfAdvertCensus;
    public final CensusUpdateAdapter __updateAdapterOfAdvertCensus;

    public AdvertCensusDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Both adapters are built once here and reused for every insert and update call.
        this.__insertionAdapterOfAdvertCensus = new CensusInsertAdapter(database);
        this.__updateAdapterOfAdvertCensus = new CensusUpdateAdapter(database);
    }

    @Override // app.advert.storage.AdvertCensusDao
    public void insert(AdvertCensus census) {
        // The write runs inside the beginTransaction()/endTransaction() pair. endTransaction() is in
        // finally, so it runs even when the adapter throws. setTransactionSuccessful() runs only
        // after the adapter returned normally.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // If this throws, for example from a constraint failure under INSERT OR ABORT,
            // setTransactionSuccessful is skipped and endTransaction rolls the write back before
            // the exception reaches the caller.
            this.__insertionAdapterOfAdvertCensus.insert(census);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.advert.storage.AdvertCensusDao
    public void update(AdvertCensus census) {
        // Same order as insert. setTransactionSuccessful() is reached only if the update adapter did
        // not throw, and endTransaction() always runs.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The row count that handle returns is not used. An entity whose id matches no row,
            // including a null id, finishes without error and without writing anything.
            this.__updateAdapterOfAdvertCensus.handle(census);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.advert.storage.AdvertCensusDao
    public AdvertCensus getByDay(String day) {
        AdvertCensus census;
        // The 1 is the number of bind arguments, matching the single ? for day. The query object
        // comes from a shared pool, which is why it is released in finally after the cursor is
        // closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM advert_census where day = ?", 1);
        query.bindString(1, day);
        this.__db.assertNotMainThread();
        // false means the cursor is not copied into memory first, and null passes no cancellation
        // signal. The cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Columns are looked up by name, so the order that SELECT * returns them in does not
            // matter. A missing column throws here, and the finally block still closes the cursor
            // and releases the query.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int indexOfTotalShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "TOTAL_SHOW_NUM");
            int indexOfTotalClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "TOTAL_CLICK_NUM");
            int indexOfFullGlobalShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_GLOBAL_SHOW_NUM");
            int indexOfFullGlobalClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_GLOBAL_CLICK_NUM");
            int indexOfFullStartShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_START_SHOW_NUM");
            int indexOfFullStartClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_START_CLICK_NUM");
            int indexOfFullCleanShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_SHOW_NUM");
            int indexOfFullCleanClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_CLICK_NUM");
            int indexOfFullVpnShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_VPN_SHOW_NUM");
            int indexOfFullVpnClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_VPN_CLICK_NUM");
            int indexOfFullCleanInShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_IN_SHOW_NUM");
            int indexOfFullCleanInClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_IN_CLICK_NUM");
            int indexOfFullCleanOutShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_OUT_SHOW_NUM");
            int indexOfFullCleanOutClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "FULL_CLEAN_OUT_CLICK_NUM");
            int indexOfNativeGlobalShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_GLOBAL_SHOW_NUM");
            int indexOfNativeGlobalClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_GLOBAL_CLICK_NUM");
            int indexOfNativeMainShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_MAIN_SHOW_NUM");
            int indexOfNativeMainClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_MAIN_CLICK_NUM");
            int indexOfNativeCleanShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_CLEAN_SHOW_NUM");
            int indexOfNativeCleanClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_CLEAN_CLICK_NUM");
            int indexOfNativeVpnShowNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_VPN_SHOW_NUM");
            int indexOfNativeVpnClickNum = CursorUtil.getColumnIndexOrThrow(cursor, "NATIVE_VPN_CLICK_NUM");
            // Only the first row is read. No row yields null, and if several rows share the same
            // day the rest are ignored.
            if (cursor.moveToFirst()) {
                census = new AdvertCensus();
                // Only id and day are checked for SQL NULL, so they can come back null, while the
                // counters are read straight with getInt. The counters were bound with bindLong as
                // widened ints, so a stored 12 reads back as the int 12.
                census.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                census.setDay(cursor.isNull(indexOfDay) ? null : cursor.getString(indexOfDay));
                census.setTOTAL_SHOW_NUM(cursor.getInt(indexOfTotalShowNum));
                census.setTOTAL_CLICK_NUM(cursor.getInt(indexOfTotalClickNum));
                census.setFULL_GLOBAL_SHOW_NUM(cursor.getInt(indexOfFullGlobalShowNum));
                census.setFULL_GLOBAL_CLICK_NUM(cursor.getInt(indexOfFullGlobalClickNum));
                census.setFULL_START_SHOW_NUM(cursor.getInt(indexOfFullStartShowNum));
                census.setFULL_START_CLICK_NUM(cursor.getInt(indexOfFullStartClickNum));
                census.setFULL_CLEAN_SHOW_NUM(cursor.getInt(indexOfFullCleanShowNum));
                census.setFULL_CLEAN_CLICK_NUM(cursor.getInt(indexOfFullCleanClickNum));
                census.setFULL_VPN_SHOW_NUM(cursor.getInt(indexOfFullVpnShowNum));
                census.setFULL_VPN_CLICK_NUM(cursor.getInt(indexOfFullVpnClickNum));
                census.setFULL_CLEAN_IN_SHOW_NUM(cursor.getInt(indexOfFullCleanInShowNum));
                census.setFULL_CLEAN_IN_CLICK_NUM(cursor.getInt(indexOfFullCleanInClickNum));
                census.setFULL_CLEAN_OUT_SHOW_NUM(cursor.getInt(indexOfFullCleanOutShowNum));
                census.setFULL_CLEAN_OUT_CLICK_NUM(cursor.getInt(indexOfFullCleanOutClickNum));
                census.setNATIVE_GLOBAL_SHOW_NUM(cursor.getInt(indexOfNativeGlobalShowNum));
                census.setNATIVE_GLOBAL_CLICK_NUM(cursor.getInt(indexOfNativeGlobalClickNum));
                census.setNATIVE_MAIN_SHOW_NUM(cursor.getInt(indexOfNativeMainShowNum));
                census.setNATIVE_MAIN_CLICK_NUM(cursor.getInt(indexOfNativeMainClickNum));
                census.setNATIVE_CLEAN_SHOW_NUM(cursor.getInt(indexOfNativeCleanShowNum));
                census.setNATIVE_CLEAN_CLICK_NUM(cursor.getInt(indexOfNativeCleanClickNum));
                census.setNATIVE_VPN_SHOW_NUM(cursor.getInt(indexOfNativeVpnShowNum));
                census.setNATIVE_VPN_CLICK_NUM(cursor.getInt(indexOfNativeVpnClickNum));
            } else {
                census = null;
            }
            return census;
        } finally {
            // The cursor is closed and query.release() is called on every path: a row found, no row, or
            // an exception while reading.
            cursor.close();
            query.release();
        }
    }
}
