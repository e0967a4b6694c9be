package app.di.provider;

import app.section.dao.WriterDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideWriterDaoFactory implements jj.a_2 {
    public static WriterDao provideWriterDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideWriterDao(database));
    }
}
