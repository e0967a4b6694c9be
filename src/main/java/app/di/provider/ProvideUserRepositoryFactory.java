/*
 * Dagger factory that exposes a UserRepositoryImpl as UserRepository through
 * AppModule.bindUserRepository. The implementation comes from its provider on every get().
 */
package app.di.provider;

import app.repository.UserRepository;
import app.repository.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUserRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

    public ProvideUserRepositoryFactory(AppModule module, Provider<UserRepositoryImpl> userRepositoryImplProvider) {
        this.module = module;
        this.userRepositoryImplProvider = userRepositoryImplProvider;
    }

    @Override
    public UserRepository get() {
        // The implementation is resolved before the module call, once per invocation.
        return provideUserRepository(module, userRepositoryImplProvider.get());
    }

    /**
     * A null from the module is rejected with NullPointerException.
     */
    public static UserRepository provideUserRepository(AppModule module,
            UserRepositoryImpl userRepositoryImpl) {
        return Preconditions.checkNotNullFromProvides(module.bindUserRepository(userRepositoryImpl));
    }
}
