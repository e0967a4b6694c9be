package app.di.provider;

import app.section.dao.ViewHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewHistoryDaoFactory implements Factory {
    public static ViewHistoryDao provideViewHistoryDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return Preconditions.checkNotNullFromProvides(module.provideViewHistoryDao(database));
    }
}
