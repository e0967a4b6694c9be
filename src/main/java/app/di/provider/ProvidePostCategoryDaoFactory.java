package app.di.provider;

import app.section.dao.PostCategoryDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePostCategoryDaoFactory implements Factory {
    public static PostCategoryDao providePostCategoryDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePostCategoryDao(database));
    }
}
