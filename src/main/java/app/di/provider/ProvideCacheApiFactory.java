package app.di.provider;

import api.PhotoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideCacheApiFactory implements Factory {
    public static PhotoService provideCacheApi(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideCacheApi(api));
    }
}
