package app.di.provider;

import app.section.dao.IdEntityDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideIdEntityDaoFactory implements jj.a_2 {
    public static IdEntityDao provideIdEntityDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideIdEntityDao(database));
    }
}
