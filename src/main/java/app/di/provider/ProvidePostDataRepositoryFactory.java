/*
 * Dagger factory that exposes a PostDataRepositoryImpl as PostDataRepository through
 * AppModule.bindPostDataRepository. The implementation is fetched from its own provider on every
 * get(), and the module decides what is returned.
 */
package app.di.provider;

import app.repository.PostDataRepository;
import app.repository.PostDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePostDataRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<PostDataRepositoryImpl> postDataRepositoryProvider;

    public ProvidePostDataRepositoryFactory(AppModule module, Provider<PostDataRepositoryImpl> postDataRepositoryProvider) {
        this.module = module;
        this.postDataRepositoryProvider = postDataRepositoryProvider;
    }

    @Override
    public PostDataRepository get() {
        // The implementation is resolved anew before each module call.
        return providePostDataRepository(module, postDataRepositoryProvider.get());
    }

    /**
     * Throws NullPointerException when the module gives null.
     */
    public static PostDataRepository providePostDataRepository(AppModule module,
            PostDataRepositoryImpl postDataRepository) {
        return Preconditions.checkNotNullFromProvides(module.bindPostDataRepository(postDataRepository));
    }
}
