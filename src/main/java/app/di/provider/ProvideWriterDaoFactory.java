package app.di.provider;

import app.section.dao.WriterDao;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWriterDaoFactory implements Factory {
    public static WriterDao provideWriterDao(AppModule module, CacheDatabase database) {
        // Takes the DAO from the CacheDatabase passed in, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideWriterDao(database));
    }
}
