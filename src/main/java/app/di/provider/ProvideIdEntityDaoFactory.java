/*
 * Dagger factory that obtains an IdEntityDao from a CacheDatabase through
 * AppModule.provideIdEntityDao. The database is fetched from its provider on each get(), and the
 * module is called again each time.
 */
package app.di.provider;

import app.section.dao.IdEntityDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideIdEntityDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideIdEntityDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public IdEntityDao get() {
        // The database lookup precedes the module call.
        return provideIdEntityDao(module, databaseProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static IdEntityDao provideIdEntityDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideIdEntityDao(database));
    }
}
