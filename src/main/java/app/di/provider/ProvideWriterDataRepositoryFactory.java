package app.di.provider;

import app.repository.WriterDataRepository;
import app.repository.WriterDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWriterDataRepositoryFactory implements Factory {
    public static WriterDataRepository provideWriterDataRepository(AppModule module,
            WriterDataRepositoryImpl writerDataRepository) {
        // Exposes the writer Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindWriterDataRepository(writerDataRepository));
    }
}
