package app.di.provider;

import api.WriterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ProvideWriterServiceFactory implements Factory {
    public static WriterService provideWriterService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideWriterService(api));
    }
}
