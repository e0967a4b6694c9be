/*
 * Dagger factory that exposes a UserDataRepositoryImpl as UserDataRepository through
 * AppModule.bindUserDataRepository. The implementation is fetched from its own provider on every
 * get(), and the module call decides what is returned.
 */
package app.di.provider;

import app.repository.UserDataRepository;
import app.repository.UserDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUserDataRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<UserDataRepositoryImpl> userDataRepositoryProvider;

    public ProvideUserDataRepositoryFactory(AppModule module, Provider<UserDataRepositoryImpl> userDataRepositoryProvider) {
        this.module = module;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    @Override
    public UserDataRepository get() {
        // The implementation is resolved anew before each module call.
        return provideUserDataRepository(module, userDataRepositoryProvider.get());
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static UserDataRepository provideUserDataRepository(AppModule module,
            UserDataRepositoryImpl userDataRepository) {
        return Preconditions.checkNotNullFromProvides(module.bindUserDataRepository(userDataRepository));
    }
}
