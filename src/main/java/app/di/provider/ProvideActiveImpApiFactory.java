/*
 * Dagger factory that gets an ActiveImpApi from AppModule.provideActiveImpApi, using a Retrofit
 * taken from the injected provider. Each get() fetches the Retrofit again and calls the module
 * again. This class stores nothing but the module and the provider.
 */
package app.di.provider;

import api.ActiveImpApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideActiveImpApiFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvideActiveImpApiFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public ActiveImpApi get() {
        // The provider is resolved first, so any failure in building the Retrofit comes up before
        // the module runs.
        return provideActiveImpApi(module, apiProvider.get());
    }

    /**
     * If the module returns null, a NullPointerException is thrown instead of injecting null.
     */
    public static ActiveImpApi provideActiveImpApi(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideActiveImpApi(api));
    }
}
