/*
 * Dagger factory that obtains a PostCollectionDao from a CacheDatabase through
 * AppModule.providePostCollectionDao. The database is taken from its provider on each get(), and
 * the module is called again every time.
 */
package app.di.provider;

import app.section.dao.PostCollectionDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePostCollectionDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvidePostCollectionDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostCollectionDao get() {
        // The database is resolved before the module call, once per invocation.
        return providePostCollectionDao(module, databaseProvider.get());
    }

    /**
     * A null DAO from the module is rejected with NullPointerException.
     */
    public static PostCollectionDao providePostCollectionDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.providePostCollectionDao(database));
    }
}
