package app.sequence;

import function.UnaryFunction;
import lambda.ArityLambda;

/**
 * Returns its argument unchanged; concat uses it so each array element is flattened as is.
 */
public final class IdentityFunction extends ArityLambda<Object> implements UnaryFunction<Object, Object> {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}
