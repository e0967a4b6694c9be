/*
 * Dagger factory that obtains a FinishReadingCollectionDao from a LocalDatabase through
 * AppModule.provideFinishReadingCollectionDao. Unlike the factories fed by CacheDatabase, this one
 * reads from LocalDatabase. The database is fetched from its provider anew on every get().
 */
package app.di.provider;

import app.section.dao.FinishReadingCollectionDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFinishReadingCollectionDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<LocalDatabase> databaseProvider;

    public ProvideFinishReadingCollectionDaoFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FinishReadingCollectionDao get() {
        // The database is resolved first, then passed to the module.
        return provideFinishReadingCollectionDao(module, databaseProvider.get());
    }

    /**
     * Throws NullPointerException when the module returns null.
     */
    public static FinishReadingCollectionDao provideFinishReadingCollectionDao(AppModule module,
            LocalDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideFinishReadingCollectionDao(database));
    }
}
