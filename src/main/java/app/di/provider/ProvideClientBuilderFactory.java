/*
 * Dagger factory for an OkHttpClient.Builder from ClientBuilderModule, which needs no other
 * dependencies. Every get() calls the module method again.
 */
package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideClientBuilderFactory implements Factory {
    private final ClientBuilderModule module;

    public ProvideClientBuilderFactory(ClientBuilderModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideClientBuilder(module);
    }

    /**
     * A null builder from the module ends in NullPointerException.
     */
    public static OkHttpClient.Builder provideClientBuilder(ClientBuilderModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideClientBuilder());
    }
}
