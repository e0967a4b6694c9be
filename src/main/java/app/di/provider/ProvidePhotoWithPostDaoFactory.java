package app.di.provider;

import app.section.dao.PhotoWithPostDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePhotoWithPostDaoFactory implements Factory {
    public static PhotoWithPostDao providePhotoWithPostDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePhotoWithPostDao(database));
    }
}
