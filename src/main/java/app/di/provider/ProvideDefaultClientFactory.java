/*
 * Dagger factory for the OkHttpClient returned by AppModule.provideDefaultClient. It needs only an
 * OkHttpClient.Builder, taken from the injected provider each time get() runs. Nothing is kept
 * between calls.
 */
package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class ProvideDefaultClientFactory implements Factory {
    private final AppModule module;

    private final Provider<OkHttpClient.Builder> clientBuilderProvider;

    public ProvideDefaultClientFactory(AppModule module, Provider<OkHttpClient.Builder> clientBuilderProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        // The builder is fetched first, then handed to the module.
        return provideDefaultClient(module, clientBuilderProvider.get());
    }

    /**
     * A null client from the module is rejected with NullPointerException.
     */
    public static OkHttpClient provideDefaultClient(AppModule module, OkHttpClient.Builder clientBuilder) {
        return Preconditions.checkNotNullFromProvides(module.provideDefaultClient(clientBuilder));
    }
}
