package app.di.provider;

import app.section.dao.SearchHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSearchHistoryDaoFactory implements Factory {
    public static SearchHistoryDao provideSearchHistoryDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return Preconditions.checkNotNullFromProvides(module.provideSearchHistoryDao(database));
    }
}
