/*
 * Dagger factory for a WriterService built by AppModule.provideWriterService from a Retrofit. The
 * Retrofit is taken from the injected provider each time get() runs, and nothing is cached here.
 */
package app.di.provider;

import api.WriterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProvideWriterServiceFactory implements Factory {
    private final AppModule module;

    private final Provider<Retrofit> apiProvider;

    public ProvideWriterServiceFactory(AppModule module, Provider<Retrofit> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public WriterService get() {
        // Both the lookup and the module call repeat on every invocation.
        return provideWriterService(module, apiProvider.get());
    }

    /**
     * Null from the module raises NullPointerException.
     */
    public static WriterService provideWriterService(AppModule module, Retrofit api) {
        // Built from whichever Retrofit the caller passes, through the module.
        return Preconditions.checkNotNullFromProvides(module.provideWriterService(api));
    }
}
