/*
 * Dagger factory for the OkHttpClient returned by AppModule.provideClient. It is built from a
 * Context, the PreferenceStore and an OkHttpClient.Builder. Each dependency comes from its own
 * provider and is fetched on every get(). Which builder instance arrives is decided by that
 * provider's binding, not here.
 */
package app.di.provider;

import android.content.Context;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class ProvideClientFactory implements Factory {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<OkHttpClient.Builder> clientBuilderProvider;

    public ProvideClientFactory(AppModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferencesProvider, Provider<OkHttpClient.Builder> clientBuilderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.clientBuilderProvider = clientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        // The three providers are queried in order: context, preferences, builder. Only then is
        // the module called.
        return provideClient(module, contextProvider.get(), preferencesProvider.get(), clientBuilderProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static OkHttpClient provideClient(AppModule module, Context context, PreferenceStore preferences,
            OkHttpClient.Builder clientBuilder) {
        return Preconditions.checkNotNullFromProvides(module.provideClient(context, preferences, clientBuilder));
    }
}
