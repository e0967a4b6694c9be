package app.di.provider;

import app.section.dao.WelviTorDao;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideWelviTorDaoFactory implements jj.a_2 {
    public static WelviTorDao provideWelviTorDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return di.b_2.c(module.provideWelviTorDao(database));
    }
}
