package app.di.provider;

import app.section.dao.TopSectionDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTopSectionDaoFactory implements Factory {
    public static TopSectionDao provideTopSectionDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideTopSectionDao(database));
    }
}
