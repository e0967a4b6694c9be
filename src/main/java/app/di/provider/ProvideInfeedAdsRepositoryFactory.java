/*
 * Dagger factory that exposes an InfeedAdsRepositoryImpl as InfeedAdsRepository through
 * AppModule.bindInfeedAdsRepository. The implementation is held behind the provider field
 * infeedAdsRepository2Provider and is fetched from it on every get().
 */
package app.di.provider;

import app.repository.InfeedAdsRepository;
import app.repository.InfeedAdsRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideInfeedAdsRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<InfeedAdsRepositoryImpl> infeedAdsRepository2Provider;

    public ProvideInfeedAdsRepositoryFactory(AppModule module, Provider<InfeedAdsRepositoryImpl> infeedAdsRepository2Provider) {
        this.module = module;
        this.infeedAdsRepository2Provider = infeedAdsRepository2Provider;
    }

    @Override
    public InfeedAdsRepository get() {
        // The implementation is resolved anew before each module call.
        return provideInfeedAdsRepository(module, infeedAdsRepository2Provider.get());
    }

    /**
     * A null result from the module becomes a NullPointerException.
     */
    public static InfeedAdsRepository provideInfeedAdsRepository(AppModule module,
            InfeedAdsRepositoryImpl infeedAdsRepository2) {
        return Preconditions.checkNotNullFromProvides(module.bindInfeedAdsRepository(infeedAdsRepository2));
    }
}
