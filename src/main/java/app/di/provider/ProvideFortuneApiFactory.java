package app.di.provider;

import api.FortuneApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideFortuneApiFactory implements Factory {
    public static FortuneApi provideFortuneApi(AppModule module, Retrofit api) {
        // Keeps no instance; calls the module anew on every invocation.
        return Preconditions.checkNotNullFromProvides(module.provideFortuneApi(api));
    }
}
