package app.di.provider;

import app.section.dao.TrendingTagDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTrendingTagDaoFactory implements Factory {
    public static TrendingTagDao provideTrendingTagDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideTrendingTagDao(database));
    }
}
