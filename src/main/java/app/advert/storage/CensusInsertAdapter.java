package app.advert.storage;

import com.galterex.advert.entity.AdvertCensus;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @Description: 广告插入
 */
public final class CensusInsertAdapter extends EntityInsertionAdapter<AdvertCensus> {
    public CensusInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // INSERT OR ABORT fails with a constraint error when an existing row clashes, such as the
        // same id, instead of replacing it. The 24 placeholders follow this column order, and bind()
        // binds them by that position.
        return "INSERT OR ABORT INTO `advert_census` (`id`,`day`,`TOTAL_SHOW_NUM`,`TOTAL_CLICK_NUM`,`FULL_GLOBAL_SHOW_NUM`,`FULL_GLOBAL_CLICK_NUM`,`FULL_START_SHOW_NUM`,`FULL_START_CLICK_NUM`,`FULL_CLEAN_SHOW_NUM`,`FULL_CLEAN_CLICK_NUM`,`FULL_VPN_SHOW_NUM`,`FULL_VPN_CLICK_NUM`,`FULL_CLEAN_IN_SHOW_NUM`,`FULL_CLEAN_IN_CLICK_NUM`,`FULL_CLEAN_OUT_SHOW_NUM`,`FULL_CLEAN_OUT_CLICK_NUM`,`NATIVE_GLOBAL_SHOW_NUM`,`NATIVE_GLOBAL_CLICK_NUM`,`NATIVE_MAIN_SHOW_NUM`,`NATIVE_MAIN_CLICK_NUM`,`NATIVE_CLEAN_SHOW_NUM`,`NATIVE_CLEAN_CLICK_NUM`,`NATIVE_VPN_SHOW_NUM`,`NATIVE_VPN_CLICK_NUM`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, AdvertCensus entity) {
        // Bind indexes follow the column list in createQuery(): id is 1, day is 2, and the counters take 3
        // to 24 in the same order. Reordering either side without the other writes values into the
        // wrong columns.
        AdvertCensus advertCensus = (AdvertCensus) entity;
        if (advertCensus.getId() == null) {
            // id and day are reference types, so they get a separate branch when null. The int
            // counters are widened to long and bound directly.
            statement.bindNull(1);
        } else {
            statement.bindLong(1, advertCensus.getId().longValue());
        }
        if (advertCensus.getDay() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, advertCensus.getDay());
        }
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
    }
}
