package app.di.provider;

import app.repository.UserDataRepository;
import app.repository.UserDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUserDataRepositoryFactory implements Factory {
    public static UserDataRepository provideUserDataRepository(AppModule module,
            UserDataRepositoryImpl userDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindUserDataRepository(userDataRepository));
    }
}
