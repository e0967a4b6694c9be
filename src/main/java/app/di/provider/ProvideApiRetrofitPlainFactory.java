/*
 * Dagger factory for the Retrofit returned by AppModule.provideApiRetrofitPlain. It is built on an
 * OkHttpClient taken from the injected provider each time get() runs, and nothing is cached here.
 */
package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideApiRetrofitPlainFactory implements Factory {
    private final AppModule module;

    private final Provider<OkHttpClient> retrofitProvider;

    public ProvideApiRetrofitPlainFactory(AppModule module, Provider<OkHttpClient> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Retrofit get() {
        // The client comes from the provider on each call, then goes to the module.
        return provideApiRetrofitPlain(module, retrofitProvider.get());
    }

    /**
     * A null from the module is turned into a NullPointerException.
     */
    public static Retrofit provideApiRetrofitPlain(AppModule module, OkHttpClient retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideApiRetrofitPlain(retrofit));
    }
}
