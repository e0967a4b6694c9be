package app.di.provider;

import api.UsersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideUsersServiceFactory implements Factory {
    public static UsersService provideUsersService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideUsersService(api));
    }
}
