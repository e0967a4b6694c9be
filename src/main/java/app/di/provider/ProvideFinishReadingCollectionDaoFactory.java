package app.di.provider;

import app.section.dao.FinishReadingCollectionDao;

import com.telletix.locari.data.room.LocalDatabase;

public final class ProvideFinishReadingCollectionDaoFactory implements jj.a_2 {
    public static FinishReadingCollectionDao provideFinishReadingCollectionDao(AppModule module,
            LocalDatabase database) {
        // Reads from LocalDatabase, not CacheDatabase, through the module's provide method here.
        return di.b_2.c(module.provideFinishReadingCollectionDao(database));
    }
}
