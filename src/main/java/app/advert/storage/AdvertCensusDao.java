/*
 * Declares insert, update and lookup by day for AdvertCensus records.
 */
package app.advert.storage;

import com.galterex.advert.entity.AdvertCensus;

/**
 * @Description: 广告数据接口
 */
public interface AdvertCensusDao {
    void insert(AdvertCensus census);

    void update(AdvertCensus census);

    AdvertCensus getByDay(String day);
}
