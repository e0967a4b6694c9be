package app.di.provider;

import app.section.dao.PostSummaryDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePostSummaryDaoFactory implements Factory {
    public static PostSummaryDao providePostSummaryDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePostSummaryDao(database));
    }
}
