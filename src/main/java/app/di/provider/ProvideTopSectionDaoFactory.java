/*
 * Dagger factory that obtains a TopSectionDao from a CacheDatabase through
 * AppModule.provideTopSectionDao. The database comes from its provider on every get(), and the
 * module is called again each time.
 */
package app.di.provider;

import app.section.dao.TopSectionDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideTopSectionDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideTopSectionDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TopSectionDao get() {
        // The database lookup runs before the module call.
        return provideTopSectionDao(module, databaseProvider.get());
    }

    /**
     * Throws NullPointerException when the module returns null.
     */
    public static TopSectionDao provideTopSectionDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideTopSectionDao(database));
    }
}
