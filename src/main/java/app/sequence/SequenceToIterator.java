package app.sequence;

import function.UnaryFunction;
import lambda.ArityLambda;

import util.NullChecks;

/**
 * Turns a Sequence into its iterator; any other argument type fails the cast.
 */
public final class SequenceToIterator extends ArityLambda implements UnaryFunction {
    public static final SequenceToIterator INSTANCE = new SequenceToIterator();

    public SequenceToIterator() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Sequence it = (Sequence) obj;
        // Null is passed to checkParameter before iterator() is called.
        NullChecks.checkParameter(it, "it");
        return it.iterator();
    }
}
