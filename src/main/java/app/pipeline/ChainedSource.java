/*
 * A value source that is also a T-to-V function, exposing its Stage.
 */
package app.pipeline;

import kotlin.jvm.functions.Function1;

public interface ChainedSource<T, V> extends ValueSource<V>, Function1<T, V> {
	interface Stage<T, V> extends Processor, Function1<T, V> { }
	
	Stage<T, V> stage();
}
