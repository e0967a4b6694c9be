/*
 * Dagger factory that exposes a FortuneRepositoryImpl as FortuneRepository through
 * AppModule.bindFortuneRepository. The implementation comes from its own provider on every get(),
 * and the module call decides the returned object.
 */
package app.di.provider;

import app.repository.FortuneRepository;
import app.repository.FortuneRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFortuneRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<FortuneRepositoryImpl> fortuneRepositoryImplProvider;

    public ProvideFortuneRepositoryFactory(AppModule module, Provider<FortuneRepositoryImpl> fortuneRepositoryImplProvider) {
        this.module = module;
        this.fortuneRepositoryImplProvider = fortuneRepositoryImplProvider;
    }

    @Override
    public FortuneRepository get() {
        // The implementation is resolved before the module call, once per invocation.
        return provideFortuneRepository(module, fortuneRepositoryImplProvider.get());
    }

    /**
     * A null from the module is rejected with NullPointerException.
     */
    public static FortuneRepository provideFortuneRepository(AppModule module,
            FortuneRepositoryImpl fortuneRepositoryImpl) {
        return Preconditions.checkNotNullFromProvides(module.bindFortuneRepository(fortuneRepositoryImpl));
    }
}
