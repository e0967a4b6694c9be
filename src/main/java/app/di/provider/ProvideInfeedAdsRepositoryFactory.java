package app.di.provider;

import app.repository.InfeedAdsRepository;
import app.repository.InfeedAdsRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideInfeedAdsRepositoryFactory implements Factory {
    public static InfeedAdsRepository provideInfeedAdsRepository(AppModule module,
            InfeedAdsRepositoryImpl infeedAdsRepository2) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindInfeedAdsRepository(infeedAdsRepository2));
    }
}
