/*
 * Dagger factory that obtains a FavoritePostDaoBase from a CacheDatabase through
 * AppModule.provideFavoritePostDao. The database comes from its provider on every get(), and the
 * module is called each time.
 */
package app.di.provider;

import app.section.dao.FavoritePostDaoBase;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFavoritePostDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideFavoritePostDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FavoritePostDaoBase get() {
        // The database lookup runs before the module call, once per invocation.
        return provideFavoritePostDao(module, databaseProvider.get());
    }

    /**
     * A null DAO from the module becomes a NullPointerException.
     */
    public static FavoritePostDaoBase provideFavoritePostDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideFavoritePostDao(database));
    }
}
