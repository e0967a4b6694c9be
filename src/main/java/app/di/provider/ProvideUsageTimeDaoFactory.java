package app.di.provider;

import app.section.dao.UsageTimeDao;

import com.telletix.locari.data.room.LocalDatabase;

public final class ProvideUsageTimeDaoFactory implements jj.a_2 {
    public static UsageTimeDao provideUsageTimeDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return di.b_2.c(module.provideUsageTimeDao(database));
    }
}
