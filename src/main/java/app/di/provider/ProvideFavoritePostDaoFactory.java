package app.di.provider;

import app.section.dao.FavoritePostDaoBase;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFavoritePostDaoFactory implements Factory {
    public static FavoritePostDaoBase provideFavoritePostDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideFavoritePostDao(database));
    }
}
