package app.advert.storage;

import com.galterex.advert.entity.AdvertCensus;

import e1.j_2;
import e1.p_2;

import i1.f_2;

/**
 * @Description: 广告更新
 */
public final class CensusUpdateAdapter extends j_2 {
    public CensusUpdateAdapter(p_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // UPDATE OR REPLACE deletes another row that would clash on a unique constraint instead of
        // failing. The target row is chosen by the id in the WHERE clause, bound last at index 25.
        return "UPDATE OR REPLACE `advert_census` SET `id` = ?,`day` = ?,`TOTAL_SHOW_NUM` = ?,`TOTAL_CLICK_NUM` = ?,`FULL_GLOBAL_SHOW_NUM` = ?,`FULL_GLOBAL_CLICK_NUM` = ?,`FULL_START_SHOW_NUM` = ?,`FULL_START_CLICK_NUM` = ?,`FULL_CLEAN_SHOW_NUM` = ?,`FULL_CLEAN_CLICK_NUM` = ?,`FULL_VPN_SHOW_NUM` = ?,`FULL_VPN_CLICK_NUM` = ?,`FULL_CLEAN_IN_SHOW_NUM` = ?,`FULL_CLEAN_IN_CLICK_NUM` = ?,`FULL_CLEAN_OUT_SHOW_NUM` = ?,`FULL_CLEAN_OUT_CLICK_NUM` = ?,`NATIVE_GLOBAL_SHOW_NUM` = ?,`NATIVE_GLOBAL_CLICK_NUM` = ?,`NATIVE_MAIN_SHOW_NUM` = ?,`NATIVE_MAIN_CLICK_NUM` = ?,`NATIVE_CLEAN_SHOW_NUM` = ?,`NATIVE_CLEAN_CLICK_NUM` = ?,`NATIVE_VPN_SHOW_NUM` = ?,`NATIVE_VPN_CLICK_NUM` = ? WHERE `id` = ?";
    }

    @Override
    public void e(f_2 statement, Object entity) {
        // Indexes 1 to 24 match the SET list in c(), in the same order as the insert adapter. Both
        // lists must change together.
        AdvertCensus advertCensus = (AdvertCensus) entity;
        if (advertCensus.getId() == null) {
            statement.G1(1);
        } else {
            statement.a3(1, advertCensus.getId().longValue());
        }
        if (advertCensus.getDay() == null) {
            statement.G1(2);
        } else {
            statement.b1(2, advertCensus.getDay());
        }
        statement.a3(3, (long) advertCensus.getTOTAL_SHOW_NUM());
        statement.a3(4, (long) advertCensus.getTOTAL_CLICK_NUM());
        statement.a3(5, (long) advertCensus.getFULL_GLOBAL_SHOW_NUM());
        statement.a3(6, (long) advertCensus.getFULL_GLOBAL_CLICK_NUM());
        statement.a3(7, (long) advertCensus.getFULL_START_SHOW_NUM());
        statement.a3(8, (long) advertCensus.getFULL_START_CLICK_NUM());
        statement.a3(9, (long) advertCensus.getFULL_CLEAN_SHOW_NUM());
        statement.a3(10, (long) advertCensus.getFULL_CLEAN_CLICK_NUM());
        statement.a3(11, (long) advertCensus.getFULL_VPN_SHOW_NUM());
        statement.a3(12, (long) advertCensus.getFULL_VPN_CLICK_NUM());
        statement.a3(13, (long) advertCensus.getFULL_CLEAN_IN_SHOW_NUM());
        statement.a3(14, (long) advertCensus.getFULL_CLEAN_IN_CLICK_NUM());
        statement.a3(15, (long) advertCensus.getFULL_CLEAN_OUT_SHOW_NUM());
        statement.a3(16, (long) advertCensus.getFULL_CLEAN_OUT_CLICK_NUM());
        statement.a3(17, (long) advertCensus.getNATIVE_GLOBAL_SHOW_NUM());
        statement.a3(18, (long) advertCensus.getNATIVE_GLOBAL_CLICK_NUM());
        statement.a3(19, (long) advertCensus.getNATIVE_MAIN_SHOW_NUM());
        statement.a3(20, (long) advertCensus.getNATIVE_MAIN_CLICK_NUM());
        statement.a3(21, (long) advertCensus.getNATIVE_CLEAN_SHOW_NUM());
        statement.a3(22, (long) advertCensus.getNATIVE_CLEAN_CLICK_NUM());
        statement.a3(23, (long) advertCensus.getNATIVE_VPN_SHOW_NUM());
        statement.a3(24, (long) advertCensus.getNATIVE_VPN_CLICK_NUM());
        // Index 25 is the WHERE id placeholder. It takes the same id as index 1, so the row keeps
        // its id after the update.
        if (advertCensus.getId() == null) {
            statement.G1(25);
        } else {
            statement.a3(25, advertCensus.getId().longValue());
        }
    }
}
