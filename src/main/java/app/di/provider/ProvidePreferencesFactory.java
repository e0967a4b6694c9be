/*
 * Dagger factory that turns an AppPreferences into the PreferenceStore type through
 * AppModule.providePreferences. The AppPreferences instance is fetched from its provider on every
 * get(), and the module decides what object comes back.
 */
package app.di.provider;

import app.preferences.AppPreferences;
import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferencesFactory implements Factory {
    private final AppModule module;

    private final Provider<AppPreferences> appPreferencesProvider;

    public ProvidePreferencesFactory(AppModule module, Provider<AppPreferences> appPreferencesProvider) {
        this.module = module;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override
    public PreferenceStore get() {
        // The AppPreferences is resolved before the module call, once per invocation.
        return providePreferences(module, appPreferencesProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static PreferenceStore providePreferences(AppModule module, AppPreferences appPreferences) {
        return Preconditions.checkNotNullFromProvides(module.providePreferences(appPreferences));
    }
}
