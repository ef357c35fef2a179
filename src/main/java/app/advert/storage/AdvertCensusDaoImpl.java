package app.advert.storage;

import android.database.Cursor;

import com.galterex.advert.entity.AdvertCensus;

import e1.p_2;
import e1.r_2;

import g1.b_2;
import g1.c_2;

/**
 * @Description: 广告数据Dao
 */
public final class AdvertCensusDaoImpl implements AdvertCensusDao {
    public final p_2 __db;
    public final CensusInsertAdapter __insertionAdapterOfAdvertCensus;
    public final CensusUpdateAdapter __updateAdapterOfAdvertCensus;

    public AdvertCensusDaoImpl(p_2 database) {
        this.__db = database;
        this.__insertionAdapterOfAdvertCensus = new CensusInsertAdapter(database);
        this.__updateAdapterOfAdvertCensus = new CensusUpdateAdapter(database);
    }

    @Override // app.advert.storage.AdvertCensusDao
    public void insert(AdvertCensus advertMessageses) {
        // The write runs inside the c()/k() pair. k() is in finally, so it runs even when the
        // adapter throws. o() runs only after the adapter returned normally.
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfAdvertCensus.f(advertMessageses);
            this.__db.o();
        } finally {
            this.__db.k();
        }
    }

    @Override // app.advert.storage.AdvertCensusDao
    public void update(AdvertCensus advertMessages) {
        // Same order as insert. o() is reached only if the update adapter did not throw, and k()
        // always runs.
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfAdvertCensus.f(advertMessages);
            this.__db.o();
        } finally {
            this.__db.k();
        }
    }

    /**
     * Reads the census row for one day. Returns null when no row has that day.
     */
    @Override // app.advert.storage.AdvertCensusDao
    public AdvertCensus getByDay(String day) {
        AdvertCensus advertMessages;
        // The query has one placeholder, so the day is bound at index 1. Bind indexes start at 1,
        // not 0.
        r_2 query = r_2.b("SELECT * FROM advert_census where day = ?", 1);
        query.b1(1, day);
        this.__db.b();
        Cursor cursor = c_2.b(this.__db, query, false);
        try {
            // Every column index is resolved by name before the first row is read. Reading then
            // depends on the names, not on the table's column order.
            int indexOfId = b_2.b(cursor, "id");
            int indexOfDay = b_2.b(cursor, "day");
            int indexOfTotalShowNum = b_2.b(cursor, "TOTAL_SHOW_NUM");
            int indexOfTotalClickNum = b_2.b(cursor, "TOTAL_CLICK_NUM");
            int indexOfFullGlobalShowNum = b_2.b(cursor, "FULL_GLOBAL_SHOW_NUM");
            int indexOfFullGlobalClickNum = b_2.b(cursor, "FULL_GLOBAL_CLICK_NUM");
            int indexOfFullStartShowNum = b_2.b(cursor, "FULL_START_SHOW_NUM");
            int indexOfFullStartClickNum = b_2.b(cursor, "FULL_START_CLICK_NUM");
            int indexOfFullCleanShowNum = b_2.b(cursor, "FULL_CLEAN_SHOW_NUM");
            int indexOfFullCleanClickNum = b_2.b(cursor, "FULL_CLEAN_CLICK_NUM");
            int indexOfFullVpnShowNum = b_2.b(cursor, "FULL_VPN_SHOW_NUM");
            int indexOfFullVpnClickNum = b_2.b(cursor, "FULL_VPN_CLICK_NUM");
            int indexOfFullCleanInShowNum = b_2.b(cursor, "FULL_CLEAN_IN_SHOW_NUM");
            int indexOfFullCleanInClickNum = b_2.b(cursor, "FULL_CLEAN_IN_CLICK_NUM");
            int indexOfFullCleanOutShowNum = b_2.b(cursor, "FULL_CLEAN_OUT_SHOW_NUM");
            int indexOfFullCleanOutClickNum = b_2.b(cursor, "FULL_CLEAN_OUT_CLICK_NUM");
            int indexOfNativeGlobalShowNum = b_2.b(cursor, "NATIVE_GLOBAL_SHOW_NUM");
            int indexOfNativeGlobalClickNum = b_2.b(cursor, "NATIVE_GLOBAL_CLICK_NUM");
            int indexOfNativeMainShowNum = b_2.b(cursor, "NATIVE_MAIN_SHOW_NUM");
            int indexOfNativeMainClickNum = b_2.b(cursor, "NATIVE_MAIN_CLICK_NUM");
            int indexOfNativeCleanShowNum = b_2.b(cursor, "NATIVE_CLEAN_SHOW_NUM");
            int indexOfNativeCleanClickNum = b_2.b(cursor, "NATIVE_CLEAN_CLICK_NUM");
            int indexOfNativeVpnShowNum = b_2.b(cursor, "NATIVE_VPN_SHOW_NUM");
            int indexOfNativeVpnClickNum = b_2.b(cursor, "NATIVE_VPN_CLICK_NUM");
            // Only the first matching row is used. If several rows share a day, the rest are
            // ignored.
            if (cursor.moveToFirst()) {
                advertMessages = new AdvertCensus();
                // Only id and day are checked with isNull and can become null. The counters are
                // read straight into int setters with no null check.
                advertMessages.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                advertMessages.setDay(cursor.isNull(indexOfDay) ? null : cursor.getString(indexOfDay));
                advertMessages.setTOTAL_SHOW_NUM(cursor.getInt(indexOfTotalShowNum));
                advertMessages.setTOTAL_CLICK_NUM(cursor.getInt(indexOfTotalClickNum));
                advertMessages.setFULL_GLOBAL_SHOW_NUM(cursor.getInt(indexOfFullGlobalShowNum));
                advertMessages.setFULL_GLOBAL_CLICK_NUM(cursor.getInt(indexOfFullGlobalClickNum));
                advertMessages.setFULL_START_SHOW_NUM(cursor.getInt(indexOfFullStartShowNum));
                advertMessages.setFULL_START_CLICK_NUM(cursor.getInt(indexOfFullStartClickNum));
                advertMessages.setFULL_CLEAN_SHOW_NUM(cursor.getInt(indexOfFullCleanShowNum));
                advertMessages.setFULL_CLEAN_CLICK_NUM(cursor.getInt(indexOfFullCleanClickNum));
                advertMessages.setFULL_VPN_SHOW_NUM(cursor.getInt(indexOfFullVpnShowNum));
                advertMessages.setFULL_VPN_CLICK_NUM(cursor.getInt(indexOfFullVpnClickNum));
                advertMessages.setFULL_CLEAN_IN_SHOW_NUM(cursor.getInt(indexOfFullCleanInShowNum));
                advertMessages.setFULL_CLEAN_IN_CLICK_NUM(cursor.getInt(indexOfFullCleanInClickNum));
                advertMessages.setFULL_CLEAN_OUT_SHOW_NUM(cursor.getInt(indexOfFullCleanOutShowNum));
                advertMessages.setFULL_CLEAN_OUT_CLICK_NUM(cursor.getInt(indexOfFullCleanOutClickNum));
                advertMessages.setNATIVE_GLOBAL_SHOW_NUM(cursor.getInt(indexOfNativeGlobalShowNum));
                advertMessages.setNATIVE_GLOBAL_CLICK_NUM(cursor.getInt(indexOfNativeGlobalClickNum));
                advertMessages.setNATIVE_MAIN_SHOW_NUM(cursor.getInt(indexOfNativeMainShowNum));
                advertMessages.setNATIVE_MAIN_CLICK_NUM(cursor.getInt(indexOfNativeMainClickNum));
                advertMessages.setNATIVE_CLEAN_SHOW_NUM(cursor.getInt(indexOfNativeCleanShowNum));
                advertMessages.setNATIVE_CLEAN_CLICK_NUM(cursor.getInt(indexOfNativeCleanClickNum));
                advertMessages.setNATIVE_VPN_SHOW_NUM(cursor.getInt(indexOfNativeVpnShowNum));
                advertMessages.setNATIVE_VPN_CLICK_NUM(cursor.getInt(indexOfNativeVpnClickNum));
            } else {
                advertMessages = null;
            }
            return advertMessages;
        } finally {
            // The cursor is closed and query.d() is called on every path: a row found, no row, or
            // an exception while reading.
            cursor.close();
            query.d();
        }
    }
}
