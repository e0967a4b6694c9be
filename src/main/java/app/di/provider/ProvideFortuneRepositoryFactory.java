package app.di.provider;

import app.repository.FortuneRepository;
import app.repository.FortuneRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFortuneRepositoryFactory implements Factory {
    public static FortuneRepository provideFortuneRepository(AppModule module,
            FortuneRepositoryImpl fortuneRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindFortuneRepository(fortuneRepositoryImpl));
    }
}
