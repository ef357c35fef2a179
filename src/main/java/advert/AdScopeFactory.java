package advert;

import asyncbuilders.JobFactory;
import asyncbuilders.ScopeFactory;

import asynccontext.AsyncContext;

import com.galterex.GalteRexApp;

import dispatch.DispatcherHolder;

import functions.ValueSupplier;

import lambdas.ArityLambda;

// Creates the scope in which adverts are loaded
public final class AdScopeFactory extends ArityLambda implements ValueSupplier {
    public static final AdScopeFactory INSTANCE = new AdScopeFactory();

    public AdScopeFactory() {
        super(0);
    }

    /**
     * Each scope gets its own job, and uncaught failures in load jobs go to the app's exception
     * handler.
     */
    @Override
    public final Object supply() {
        AsyncContext context = DispatcherHolder.dispatcher.plus(JobFactory.create());
        return ScopeFactory.create(context.plus(GalteRexApp.exceptionHandler));
    }
}
