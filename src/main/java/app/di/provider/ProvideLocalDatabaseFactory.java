package app.di.provider;

import android.content.Context;

import com.telletix.locari.data.room.LocalDatabase;

public final class ProvideLocalDatabaseFactory implements jj.a_2 {
    public static LocalDatabase provideLocalDatabase(AppModule module, Context context) {
        // Keeps no instance here; every call asks the module for the database.
        return di.b_2.c(module.provideLocalDatabase(context));
    }
}
