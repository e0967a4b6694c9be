package app.di.provider;

import api.ActiveImpApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideActiveImpApiFactory implements Factory {
    public static ActiveImpApi provideActiveImpApi(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideActiveImpApi(api));
    }
}
