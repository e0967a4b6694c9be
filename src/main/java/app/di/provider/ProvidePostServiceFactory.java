/*
 * Dagger factory for a PostService built by AppModule.providePostService from a Retrofit. The
 * Retrofit is taken from the injected provider on every get().
 */
package app.di.provider;

import api.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvidePostServiceFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvidePostServiceFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public PostService get() {
        // Both the Retrofit lookup and the module call repeat each time.
        return providePostService(module, apiProvider.get());
    }

    /**
     * A null service from the module becomes a NullPointerException.
     */
    public static PostService providePostService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePostService(api));
    }
}
