package app.di.provider;

import app.repository.UserRepository;
import app.repository.UserRepositoryImpl;

public final class ProvideUserRepositoryFactory implements jj.a_2 {
    public static UserRepository provideUserRepository(AppModule module,
            UserRepositoryImpl userRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindUserRepository(userRepositoryImpl));
    }
}
