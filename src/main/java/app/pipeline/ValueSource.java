package app.pipeline;

/**
 * A source of values of type V.
 */
public interface ValueSource<V> {
}
