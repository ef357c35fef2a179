package advert;

/**
 * How a shown advert ended.
 */
public enum AdResult {
    /** The advert was shown and closed. */
    CLOSED,
    /** No advert could be shown. */
    FAILED
}
