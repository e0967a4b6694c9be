package app.di.provider;

import app.repository.UserDataRepository;
import app.repository.UserDataRepositoryImpl;

public final class ProvideUserDataRepositoryFactory implements jj.a_2 {
    public static UserDataRepository provideUserDataRepository(AppModule module,
            UserDataRepositoryImpl userDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindUserDataRepository(userDataRepository));
    }
}
