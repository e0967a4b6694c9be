package app.di.provider;

import app.preferences.AppPreferences;
import app.preferences.PreferenceStore;

public final class ProvidePreferencesFactory implements jj.a_2 {
    public static PreferenceStore providePreferences(AppModule module, AppPreferences appPreferences) {
        // Exposes AppPreferences as a PreferenceStore, built through the module each call.
        return di.b_2.c(module.providePreferences(appPreferences));
    }
}
