package app.di.provider;

import api.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvidePostServiceFactory implements Factory {
    public static PostService providePostService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.providePostService(api));
    }
}
