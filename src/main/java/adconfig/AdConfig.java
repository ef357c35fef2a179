/*
 * Describes one advert position. The format and position id are fixed at construction. The
 * platform and unit id are looked up again at each call in the loaded ad list. Both lookups go
 * through entry(), which matches the list entry whose name equals the position's key.
 */
package adconfig;

import advert.AdPositions;

import app.cleaner.AdvertConfigLoader;

import com.galterex.bean.AdvertBean;

/**
 * The format ("full" or "native") of one advert position. Its platform and unit id come from the
 * remote config's ad list entry named after the position, read at each call so a new list
 * applies at once.
 */
public final class AdConfig {
    private final String format;
    private final int positionId;

    public AdConfig(String format, int positionId) {
        this.format = format;
        this.positionId = positionId;
    }

    public String getFormat() {
        return format;
    }

    public int getPositionId() {
        return positionId;
    }

    /** The platform of the position's entry, or null if the ad list has none. */
    public String getPlatform() {
        AdvertBean bean = entry();
        return bean != null ? bean.getPlatform() : null;
    }

    /** The unit id of the position's entry, or null if the ad list has none. */
    public String getUnitId() {
        AdvertBean bean = entry();
        return bean != null ? bean.getId() : null;
    }

    /**
     * Scans the list in order, so if two entries share a name the first one wins; an empty list or
     * no match gives null.
     */
    private AdvertBean entry() {
        String key = AdPositions.positionKey(positionId);
        for (AdvertBean bean : AdvertConfigLoader.adverts) {
            if (key.equals(bean.getName())) {
                return bean;
            }
        }
        return null;
    }
}
