package app.di.provider;

import android.content.Context;

import app.migrate.Migrator;
import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocationSourceFactory implements Factory {
    public static Migrator provideLocationSource(AppModule module, Context context, PreferenceStore preferences) {
        // Returns the Migrator the module builds from context and preferences.
        return Preconditions.checkNotNullFromProvides(module.provideLocationSource(context, preferences));
    }
}
