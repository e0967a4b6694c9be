package app.di.provider;

import app.repository.PhotoDataRepository;
import app.repository.PhotoDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePhotoDataRepositoryFactory implements Factory {
    public static PhotoDataRepository providePhotoDataRepository(AppModule module,
            PhotoDataRepositoryImpl photoDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindPhotoDataRepository(photoDataRepository));
    }
}
