/*
 * Dagger factory for a FortuneApi built by AppModule.provideFortuneApi from a Retrofit. The
 * Retrofit is taken from the injected provider on every get().
 */
package app.di.provider;

import api.FortuneApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideFortuneApiFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvideFortuneApiFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public FortuneApi get() {
        // The Retrofit lookup and the module call both repeat each time.
        return provideFortuneApi(module, apiProvider.get());
    }

    /**
     * Null from the module raises NullPointerException.
     */
    public static FortuneApi provideFortuneApi(AppModule module, Retrofit api) {
        return Preconditions.checkNotNullFromProvides(module.provideFortuneApi(api));
    }
}
