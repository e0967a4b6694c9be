package app.di.provider;

import app.section.dao.SearchHistoryDao;

import com.telletix.locari.data.room.LocalDatabase;

public final class ProvideSearchHistoryDaoFactory implements jj.a_2 {
    public static SearchHistoryDao provideSearchHistoryDao(AppModule module, LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module each call.
        return di.b_2.c(module.provideSearchHistoryDao(database));
    }
}
