package app.di.provider;

import app.section.dao.UsageTimeDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUsageTimeDaoFactory implements Factory {
    public static UsageTimeDao provideUsageTimeDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return Preconditions.checkNotNullFromProvides(module.provideUsageTimeDao(database));
    }
}
