package app.di.provider;

import app.section.dao.PhotoWithPostDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvidePhotoWithPostDaoFactory implements jj.a_2 {
    public static PhotoWithPostDao providePhotoWithPostDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.providePhotoWithPostDao(database));
    }
}
