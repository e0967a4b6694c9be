package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.CacheDatabase;

public final class ProvideCacheDatabaseFactory implements jj.a_2 {
    public static CacheDatabase provideCacheDatabase(AppModule module, Context context) {
        // Keeps no instance here; every call asks the module for the database.
        return di.b_2.c(module.provideCacheDatabase(context));
    }
}
