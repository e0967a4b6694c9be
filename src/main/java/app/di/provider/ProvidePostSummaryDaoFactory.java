package app.di.provider;

import app.section.dao.PostSummaryDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvidePostSummaryDaoFactory implements jj.a_2 {
    public static PostSummaryDao providePostSummaryDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.providePostSummaryDao(database));
    }
}
