package app.di.provider;

import app.repository.UserRepository;
import app.repository.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUserRepositoryFactory implements Factory {
    public static UserRepository provideUserRepository(AppModule module,
            UserRepositoryImpl userRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindUserRepository(userRepositoryImpl));
    }
}
