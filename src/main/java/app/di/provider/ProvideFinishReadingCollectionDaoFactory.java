package app.di.provider;

import app.section.dao.FinishReadingCollectionDao;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFinishReadingCollectionDaoFactory implements Factory {
    public static FinishReadingCollectionDao provideFinishReadingCollectionDao(AppModule module,
            LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module's provide method here.
        return Preconditions.checkNotNullFromProvides(module.provideFinishReadingCollectionDao(database));
    }
}
