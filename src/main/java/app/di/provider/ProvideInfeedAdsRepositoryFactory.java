package app.di.provider;

import app.repository.InfeedAdsRepository;
import app.repository.InfeedAdsRepositoryImpl;

public final class ProvideInfeedAdsRepositoryFactory implements jj.a_2 {
    public static InfeedAdsRepository provideInfeedAdsRepository(AppModule module,
            InfeedAdsRepositoryImpl infeedAdsRepository2) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindInfeedAdsRepository(infeedAdsRepository2));
    }
}
