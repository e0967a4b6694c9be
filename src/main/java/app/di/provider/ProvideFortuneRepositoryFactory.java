package app.di.provider;

import app.repository.FortuneRepository;
import app.repository.FortuneRepositoryImpl;

public final class ProvideFortuneRepositoryFactory implements jj.a_2 {
    public static FortuneRepository provideFortuneRepository(AppModule module,
            FortuneRepositoryImpl fortuneRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindFortuneRepository(fortuneRepositoryImpl));
    }
}
