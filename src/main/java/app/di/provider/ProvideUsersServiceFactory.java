/*
 * Dagger factory for a UsersService built by AppModule.provideUsersService. It is the counterpart
 * of ProvideUsersServiceAltFactory, which goes through provideUsersServiceAlt instead, and each
 * has its own Retrofit provider.
 */
package app.di.provider;

import api.UsersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideUsersServiceFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvideUsersServiceFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public UsersService get() {
        // The Retrofit lookup and the module call repeat each time.
        return provideUsersService(module, apiProvider.get());
    }

    /**
     * Throws NullPointerException when the module returns null.
     */
    public static UsersService provideUsersService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideUsersService(api));
    }
}
