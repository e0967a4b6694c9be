/*
 * Dagger factory for the LocalDatabase returned by AppModule.provideLocalDatabase from a Context.
 * The context is fetched and the module is called on every get(). This class itself keeps no
 * database.
 */
package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocalDatabaseFactory implements Factory {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideLocalDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalDatabase get() {
        // The context is resolved before the module call, each time.
        return provideLocalDatabase(module, contextProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static LocalDatabase provideLocalDatabase(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideLocalDatabase(context));
    }
}
