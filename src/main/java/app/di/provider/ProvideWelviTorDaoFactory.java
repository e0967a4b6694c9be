/*
 * Dagger factory that obtains a WelviTorDao from a CacheDatabase through
 * AppModule.provideWelviTorDao. The database comes from its provider on every get(), and the
 * module runs each time.
 */
package app.di.provider;

import app.section.dao.WelviTorDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWelviTorDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvideWelviTorDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WelviTorDao get() {
        // The database lookup precedes the module call, once per invocation.
        return provideWelviTorDao(module, databaseProvider.get());
    }

    /**
     * Null from the module becomes a NullPointerException.
     */
    public static WelviTorDao provideWelviTorDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideWelviTorDao(database));
    }
}
