package app.di.provider;

import app.section.dao.WelviTorDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWelviTorDaoFactory implements Factory {
    public static WelviTorDao provideWelviTorDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideWelviTorDao(database));
    }
}
