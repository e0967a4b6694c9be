package app.di.provider;

import app.section.dao.FavoritePostDaoBase;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideFavoritePostDaoFactory implements jj.a_2 {
    public static FavoritePostDaoBase provideFavoritePostDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideFavoritePostDao(database));
    }
}
