package app.di.provider;

import app.section.dao.PostCollectionDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvidePostCollectionDaoFactory implements jj.a_2 {
    public static PostCollectionDao providePostCollectionDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.providePostCollectionDao(database));
    }
}
