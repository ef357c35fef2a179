/*
 * Function1 singleton that returns Boolean true only for a null argument; FilteringSequence uses
 * it with sendWhen false to drop null items.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullCheckFunction extends Lambda implements Function1 {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public NullCheckFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj == null;
    }
}
