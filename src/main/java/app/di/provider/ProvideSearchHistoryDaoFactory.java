/*
 * Dagger factory that obtains a SearchHistoryDao from a LocalDatabase, not the cache database,
 * through AppModule.provideSearchHistoryDao. The database is fetched anew on each get().
 */
package app.di.provider;

import app.section.dao.SearchHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSearchHistoryDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<LocalDatabase> databaseProvider;

    public ProvideSearchHistoryDaoFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public SearchHistoryDao get() {
        // The database is resolved first, then passed to the module.
        return provideSearchHistoryDao(module, databaseProvider.get());
    }

    /**
     * A null DAO from the module ends in NullPointerException.
     */
    public static SearchHistoryDao provideSearchHistoryDao(AppModule module, LocalDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideSearchHistoryDao(database));
    }
}
