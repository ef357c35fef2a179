/*
 * Builds and binds the UPDATE that writes every column of one AdvertCensus row. Room's
 * EntityDeletionOrUpdateAdapter compiles createQuery() into a statement and calls bind() for each
 * entity. AdvertCensusDaoImpl.update reaches it through handle() inside a transaction. The
 * entity's id both selects the row and is written back into it.
 */
package app.advert.storage;

import com.galterex.advert.entity.AdvertCensus;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @Description: 广告更新
 */
public final class CensusUpdateAdapter extends EntityDeletionOrUpdateAdapter<AdvertCensus> {
    /**
     * The database is handed to the superclass, which prepares the statement from createQuery() on
     * it.
     */
    public CensusUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 24 are the SET values and 25 is the WHERE id. OR REPLACE means that if
        // the new values clash with a uniqueness constraint of another row, that row is deleted
        // and this update goes ahead.
        return "UPDATE OR REPLACE `advert_census` SET `id` = ?,`day` = ?,`TOTAL_SHOW_NUM` = ?,`TOTAL_CLICK_NUM` = ?,`FULL_GLOBAL_SHOW_NUM` = ?,`FULL_GLOBAL_CLICK_NUM` = ?,`FULL_START_SHOW_NUM` = ?,`FULL_START_CLICK_NUM` = ?,`FULL_CLEAN_SHOW_NUM` = ?,`FULL_CLEAN_CLICK_NUM` = ?,`FULL_VPN_SHOW_NUM` = ?,`FULL_VPN_CLICK_NUM` = ?,`FULL_CLEAN_IN_SHOW_NUM` = ?,`FULL_CLEAN_IN_CLICK_NUM` = ?,`FULL_CLEAN_OUT_SHOW_NUM` = ?,`FULL_CLEAN_OUT_CLICK_NUM` = ?,`NATIVE_GLOBAL_SHOW_NUM` = ?,`NATIVE_GLOBAL_CLICK_NUM` = ?,`NATIVE_MAIN_SHOW_NUM` = ?,`NATIVE_MAIN_CLICK_NUM` = ?,`NATIVE_CLEAN_SHOW_NUM` = ?,`NATIVE_CLEAN_CLICK_NUM` = ?,`NATIVE_VPN_SHOW_NUM` = ?,`NATIVE_VPN_CLICK_NUM` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, AdvertCensus entity) {
        // Indexes 1 to 24 match the SET list in createQuery(), in the same order as the insert adapter. Both
        // lists must change together.
        AdvertCensus advertCensus = (AdvertCensus) entity;
        // Index 25 gets the same id, so an entity with id 7 runs SET id = 7 ... WHERE id = 7 and
        // leaves the key unchanged.
        if (advertCensus.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, advertCensus.getId().longValue());
        }
        if (advertCensus.getDay() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, advertCensus.getDay());
        }
        // Each counter is an int widened to long for binding, so no value is lost.
        statement.bindLong(3, (long) advertCensus.getTOTAL_SHOW_NUM());
        statement.bindLong(4, (long) advertCensus.getTOTAL_CLICK_NUM());
        statement.bindLong(5, (long) advertCensus.getFULL_GLOBAL_SHOW_NUM());
        statement.bindLong(6, (long) advertCensus.getFULL_GLOBAL_CLICK_NUM());
        statement.bindLong(7, (long) advertCensus.getFULL_START_SHOW_NUM());
        statement.bindLong(8, (long) advertCensus.getFULL_START_CLICK_NUM());
        statement.bindLong(9, (long) advertCensus.getFULL_CLEAN_SHOW_NUM());
        statement.bindLong(10, (long) advertCensus.getFULL_CLEAN_CLICK_NUM());
        statement.bindLong(11, (long) advertCensus.getFULL_VPN_SHOW_NUM());
        statement.bindLong(12, (long) advertCensus.getFULL_VPN_CLICK_NUM());
        statement.bindLong(13, (long) advertCensus.getFULL_CLEAN_IN_SHOW_NUM());
        statement.bindLong(14, (long) advertCensus.getFULL_CLEAN_IN_CLICK_NUM());
        statement.bindLong(15, (long) advertCensus.getFULL_CLEAN_OUT_SHOW_NUM());
        statement.bindLong(16, (long) advertCensus.getFULL_CLEAN_OUT_CLICK_NUM());
        statement.bindLong(17, (long) advertCensus.getNATIVE_GLOBAL_SHOW_NUM());
        statement.bindLong(18, (long) advertCensus.getNATIVE_GLOBAL_CLICK_NUM());
        statement.bindLong(19, (long) advertCensus.getNATIVE_MAIN_SHOW_NUM());
        statement.bindLong(20, (long) advertCensus.getNATIVE_MAIN_CLICK_NUM());
        statement.bindLong(21, (long) advertCensus.getNATIVE_CLEAN_SHOW_NUM());
        statement.bindLong(22, (long) advertCensus.getNATIVE_CLEAN_CLICK_NUM());
        statement.bindLong(23, (long) advertCensus.getNATIVE_VPN_SHOW_NUM());
        statement.bindLong(24, (long) advertCensus.getNATIVE_VPN_CLICK_NUM());
        // A null id binds NULL here, and id = NULL is never true in SQL, so no row is updated.
        if (advertCensus.getId() == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, advertCensus.getId().longValue());
        }
    }
}
