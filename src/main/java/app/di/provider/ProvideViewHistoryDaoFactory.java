/*
 * Dagger factory that obtains a ViewHistoryDao from a LocalDatabase through
 * AppModule.provideViewHistoryDao. The database is fetched from its provider on every get(), and
 * the module is called again each time.
 */
package app.di.provider;

import app.section.dao.ViewHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideViewHistoryDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<LocalDatabase> databaseProvider;

    public ProvideViewHistoryDaoFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ViewHistoryDao get() {
        // The database is resolved before the module call.
        return provideViewHistoryDao(module, databaseProvider.get());
    }

    /**
     * A null DAO from the module raises NullPointerException.
     */
    public static ViewHistoryDao provideViewHistoryDao(AppModule module, LocalDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideViewHistoryDao(database));
    }
}
