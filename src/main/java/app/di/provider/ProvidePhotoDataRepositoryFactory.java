package app.di.provider;

import app.repository.PhotoDataRepository;
import app.repository.PhotoDataRepositoryImpl;

public final class ProvidePhotoDataRepositoryFactory implements jj.a_2 {
    public static PhotoDataRepository providePhotoDataRepository(AppModule module,
            PhotoDataRepositoryImpl photoDataRepository) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindPhotoDataRepository(photoDataRepository));
    }
}
