package app.di.provider;

import app.section.dao.TopSectionDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideTopSectionDaoFactory implements jj.a_2 {
    public static TopSectionDao provideTopSectionDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideTopSectionDao(database));
    }
}
