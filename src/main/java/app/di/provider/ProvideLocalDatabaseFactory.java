package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocalDatabaseFactory implements Factory {
    public static LocalDatabase provideLocalDatabase(AppModule module, Context context) {
        // Keeps no instance here; every call asks the module for the database.
        return Preconditions.checkNotNullFromProvides(module.provideLocalDatabase(context));
    }
}
