package app.advert.storage;

import com.galterex.advert.entity.UseData;

/**
 * @Description: 使用数据
 */
public interface UseDataDao {
    void insert(UseData useData);

    void update(UseData userData);

    /**
     * Fetches the UseData stored under the given key.
     */
    UseData getByKey(String key);
}
