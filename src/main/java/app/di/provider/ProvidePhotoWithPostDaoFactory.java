/*
 * Dagger factory that obtains a PhotoWithPostDao from a CacheDatabase through
 * AppModule.providePhotoWithPostDao. The database comes from its provider on every get(), and the
 * module is called again each time.
 */
package app.di.provider;

import app.section.dao.PhotoWithPostDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePhotoWithPostDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvidePhotoWithPostDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PhotoWithPostDao get() {
        // The database is resolved before the module call.
        return providePhotoWithPostDao(module, databaseProvider.get());
    }

    /**
     * Null from the module becomes a NullPointerException.
     */
    public static PhotoWithPostDao providePhotoWithPostDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.providePhotoWithPostDao(database));
    }
}
