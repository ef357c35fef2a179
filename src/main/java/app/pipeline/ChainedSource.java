package app.pipeline;

import transform.Transform;

/**
 * A value source that also transforms, exposing its processing stage.
 */
public interface ChainedSource<T, V> extends ValueSource<V>, Transform<T, V> {
	interface Stage<T, V> extends Processor, Transform<T, V> { }
	
	Stage<T, V> stage();
}
