/*
 * Dagger factory that obtains a PostSummaryDao from a CacheDatabase through
 * AppModule.providePostSummaryDao. The database is fetched from its provider on every get(), and
 * the module runs again each time.
 */
package app.di.provider;

import app.section.dao.PostSummaryDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePostSummaryDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvidePostSummaryDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostSummaryDao get() {
        // The database lookup precedes the module call.
        return providePostSummaryDao(module, databaseProvider.get());
    }

    /**
     * Null from the module raises NullPointerException.
     */
    public static PostSummaryDao providePostSummaryDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.providePostSummaryDao(database));
    }
}
