/*
 * Dagger factory that obtains a TrendingTagDao from a CacheDatabase through
 * AppModule.provideTrendingTagDao. The database is fetched from its provider on every get(), and
 * the module runs each time.
 */
package app.di.provider;

import app.section.dao.TrendingTagDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideTrendingTagDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideTrendingTagDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TrendingTagDao get() {
        // The database is resolved before the module call, once per invocation.
        return provideTrendingTagDao(module, databaseProvider.get());
    }

    /**
     * Null from the module becomes a NullPointerException.
     */
    public static TrendingTagDao provideTrendingTagDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideTrendingTagDao(database));
    }
}
