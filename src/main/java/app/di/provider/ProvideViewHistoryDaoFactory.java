package app.di.provider;

import app.section.dao.ViewHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

public final class ProvideViewHistoryDaoFactory implements jj.a_2 {
    public static ViewHistoryDao provideViewHistoryDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return di.b_2.c(module.provideViewHistoryDao(database));
    }
}
