package app.di.provider;

import app.section.dao.TrendingTagDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideTrendingTagDaoFactory implements jj.a_2 {
    public static TrendingTagDao provideTrendingTagDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideTrendingTagDao(database));
    }
}
