/*
 * Dagger factory that obtains a PostCategoryDao from a CacheDatabase through
 * AppModule.providePostCategoryDao. The database is fetched from its provider on every get(), and
 * the module runs each time.
 */
package app.di.provider;

import app.section.dao.PostCategoryDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePostCategoryDaoFactory implements Factory {
    private final AppModule module;

    private final Provider<CacheDatabase> databaseProvider;

    public ProvidePostCategoryDaoFactory(AppModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostCategoryDao get() {
        // The database lookup comes first, then the module call.
        return providePostCategoryDao(module, databaseProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static PostCategoryDao providePostCategoryDao(AppModule module, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.providePostCategoryDao(database));
    }
}
