package app.di.provider;

import app.preferences.AppPreferences;
import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferencesFactory implements Factory {
    public static PreferenceStore providePreferences(AppModule module, AppPreferences appPreferences) {
        // Exposes AppPreferences as a PreferenceStore, built through the module each call.
        return Preconditions.checkNotNullFromProvides(module.providePreferences(appPreferences));
    }
}
