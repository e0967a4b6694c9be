package app.di.provider;

import app.section.dao.PostCollectionDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePostCollectionDaoFactory implements Factory {
    public static PostCollectionDao providePostCollectionDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePostCollectionDao(database));
    }
}
