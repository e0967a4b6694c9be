/*
 * Dagger factory for the CacheDatabase returned by AppModule.provideCacheDatabase from a Context.
 * Each get() fetches the Context and calls the module again. This class itself keeps no database
 * instance.
 */
package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCacheDatabaseFactory implements Factory {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideCacheDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CacheDatabase get() {
        // The context is resolved anew on every call.
        return provideCacheDatabase(module, contextProvider.get());
    }

    /**
     * Null from the module raises NullPointerException.
     */
    public static CacheDatabase provideCacheDatabase(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideCacheDatabase(context));
    }
}
