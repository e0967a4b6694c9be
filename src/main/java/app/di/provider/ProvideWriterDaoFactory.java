/*
 * Dagger factory that obtains a WriterDao from a CacheDatabase through AppModule.provideWriterDao.
 * The database is fetched from its provider on each get(), and the module is called again each
 * time.
 */
package app.di.provider;

import app.section.dao.WriterDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWriterDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideWriterDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WriterDao get() {
        // The database is resolved first, then passed on.
        return provideWriterDao(module, databaseProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static WriterDao provideWriterDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideWriterDao(database));
    }
}
