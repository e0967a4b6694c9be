package app.di.provider;

import app.section.dao.PostCategoryDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvidePostCategoryDaoFactory implements jj.a_2 {
    public static PostCategoryDao providePostCategoryDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.providePostCategoryDao(database));
    }
}
