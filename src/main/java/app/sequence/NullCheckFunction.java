package app.sequence;

import function.UnaryFunction;
import lambda.ArityLambda;

/**
 * Returns Boolean true for null and false otherwise.
 */
public final class NullCheckFunction extends ArityLambda implements UnaryFunction {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public NullCheckFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj == null;
    }
}
