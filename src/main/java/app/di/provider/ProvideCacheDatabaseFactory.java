package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCacheDatabaseFactory implements Factory {
    public static CacheDatabase provideCacheDatabase(AppModule module, Context context) {
        // Keeps no instance here; every call asks the module for the database.
        return Preconditions.checkNotNullFromProvides(module.provideCacheDatabase(context));
    }
}
