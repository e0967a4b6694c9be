/*
 * Dagger factory that gets a PhotoService from AppModule.provideCacheApi, using a Retrofit pulled
 * from the injected provider. Both the lookup and the module call repeat on every get().
 */
package app.di.provider;

import api.PhotoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideCacheApiFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvideCacheApiFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public PhotoService get() {
        // The Retrofit is resolved before the module call, once per invocation.
        return provideCacheApi(module, apiProvider.get());
    }

    /**
     * A null result becomes a NullPointerException.
     */
    public static PhotoService provideCacheApi(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideCacheApi(api));
    }
}
