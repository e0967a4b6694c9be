/*
 * Dagger factory that exposes a PhotoDataRepositoryImpl as PhotoDataRepository through
 * AppModule.bindPhotoDataRepository. The implementation is fetched from its provider on every
 * get(), and the module call decides what comes back.
 */
package app.di.provider;

import app.repository.PhotoDataRepository;
import app.repository.PhotoDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePhotoDataRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<PhotoDataRepositoryImpl> photoDataRepositoryProvider;

    public ProvidePhotoDataRepositoryFactory(AppModule module, Provider<PhotoDataRepositoryImpl> photoDataRepositoryProvider) {
        this.module = module;
        this.photoDataRepositoryProvider = photoDataRepositoryProvider;
    }

    @Override
    public PhotoDataRepository get() {
        // The implementation is resolved anew before each module call.
        return providePhotoDataRepository(module, photoDataRepositoryProvider.get());
    }

    /**
     * A null from the module raises NullPointerException.
     */
    public static PhotoDataRepository providePhotoDataRepository(AppModule module,
            PhotoDataRepositoryImpl photoDataRepository) {
        return Preconditions.checkNotNullFromProvides(module.bindPhotoDataRepository(photoDataRepository));
    }
}
