package app.di.provider;

import app.repository.PostDataRepository;
import app.repository.PostDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePostDataRepositoryFactory implements Factory {
    public static PostDataRepository providePostDataRepository(AppModule module,
            PostDataRepositoryImpl postDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindPostDataRepository(postDataRepository));
    }
}
