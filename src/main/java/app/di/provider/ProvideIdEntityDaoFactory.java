package app.di.provider;

import app.section.dao.IdEntityDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideIdEntityDaoFactory implements Factory {
    public static IdEntityDao provideIdEntityDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideIdEntityDao(database));
    }
}
