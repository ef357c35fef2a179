/*
 * Builds the coroutine scope that AdManager's lazy field creates once for all advert loads.
 */
package advert;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galterex.GalteRexApp;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

// Creates the scope in which adverts are loaded
public final class AdScopeFactory extends Lambda<CoroutineScope> implements Function0<CoroutineScope> {
    public static final AdScopeFactory INSTANCE = new AdScopeFactory();

    public AdScopeFactory() {
        // Lambda takes the function's arity, and invoke has no parameters.
        super(0);
    }

    @Override
    public final CoroutineScope invoke() {
        // SupervisorJob stops one failed load from cancelling the others, and the app's exception
        // handler receives their uncaught errors.
        CoroutineContext context = Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null));
        return CoroutineScopeKt.CoroutineScope(context.plus(GalteRexApp.exceptionHandler));
    }
}
