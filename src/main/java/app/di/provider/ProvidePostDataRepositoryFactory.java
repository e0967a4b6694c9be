package app.di.provider;

import app.repository.PostDataRepository;
import app.repository.PostDataRepositoryImpl;

public final class ProvidePostDataRepositoryFactory implements jj.a_2 {
    public static PostDataRepository providePostDataRepository(AppModule module,
            PostDataRepositoryImpl postDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindPostDataRepository(postDataRepository));
    }
}
