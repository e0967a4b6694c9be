/*
 * Dagger factory for the OkHttpClient returned by AppModule.provideNoAuthClient. It needs only an
 * OkHttpClient.Builder, taken from the injected provider on each get(). Nothing is stored between
 * calls.
 */
package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class ProvideNoAuthClientFactory implements Factory {
    private final AppModule module;

    private final Provider<OkHttpClient.Builder> clientBuilderProvider;

    public ProvideNoAuthClientFactory(AppModule module, Provider<OkHttpClient.Builder> clientBuilderProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        // The builder is fetched first, then passed to the module.
        return provideNoAuthClient(module, clientBuilderProvider.get());
    }

    /**
     * Throws NullPointerException if the module yields null.
     */
    public static OkHttpClient provideNoAuthClient(AppModule module, OkHttpClient.Builder clientBuilder) {
        return Preconditions.checkNotNullFromProvides(module.provideNoAuthClient(clientBuilder));
    }
}
