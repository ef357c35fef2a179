package app.advert.storage;

import com.galterex.advert.entity.UseData;

/**
 * @Description: 使用数据
 */
public interface UseDataDao {
    void insert(UseData useData);

    void update(UseData useData);

    /**
     * Fetches the UseData stored under the given key.
     */
    UseData getByKey(String key);

    /**
     * Keeps one row a day: updates the row of the record's day if there is one (taking its id),
     * else inserts the record.
     */
    default void save(UseData record) {
        UseData stored = getByKey(record.getDay());
        if (stored == null) {
            insert(record);
        } else {
            record.setId(stored.getId());
            update(record);
        }
    }
}
