/*
 * Dagger factory that obtains a UsageTimeDao from a LocalDatabase through
 * AppModule.provideUsageTimeDao. The database is fetched anew from its provider on each get().
 */
package app.di.provider;

import app.section.dao.UsageTimeDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUsageTimeDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<LocalDatabase> databaseProvider;

    public ProvideUsageTimeDaoFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public UsageTimeDao get() {
        // The database lookup precedes the module call.
        return provideUsageTimeDao(module, databaseProvider.get());
    }

    /**
     * A null DAO from the module raises NullPointerException.
     */
    public static UsageTimeDao provideUsageTimeDao(AppModule module, LocalDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideUsageTimeDao(database));
    }
}
