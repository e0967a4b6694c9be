package app.di.provider;

import android.content.Context;

import app.migrate.Migrator;
import app.preferences.PreferenceStore;

public final class ProvideLocationSourceFactory implements jj.a_2 {
    public static Migrator provideLocationSource(AppModule module, Context context, PreferenceStore preferences) {
        // Returns the Migrator the module builds from context and preferences.
        return di.b_2.c(module.provideLocationSource(context, preferences));
    }
}
