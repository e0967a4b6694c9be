/*
 * Dagger factory for a Migrator, obtained from AppModule.provideLocationSource with a Context and
 * the PreferenceStore. The return type is Migrator even though the module method is named for a
 * location source. Both dependencies are fetched from their providers on every get().
 */
package app.di.provider;

import android.content.Context;

import app.migrate.Migrator;
import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocationSourceFactory implements Factory {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    public ProvideLocationSourceFactory(AppModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Migrator get() {
        // The context is resolved before the preferences, then both go to the module.
        return provideLocationSource(module, contextProvider.get(), preferencesProvider.get());
    }

    /**
     * A null Migrator from the module becomes a NullPointerException.
     */
    public static Migrator provideLocationSource(AppModule module, Context context, PreferenceStore preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideLocationSource(context, preferences));
    }
}
