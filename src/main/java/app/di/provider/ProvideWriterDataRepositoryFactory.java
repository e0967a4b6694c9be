package app.di.provider;

import app.repository.WriterDataRepository;
import app.repository.WriterDataRepositoryImpl;

public final class ProvideWriterDataRepositoryFactory implements jj.a_2 {
    public static WriterDataRepository provideWriterDataRepository(AppModule module,
            WriterDataRepositoryImpl writerDataRepository) {
        // Exposes the writer Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindWriterDataRepository(writerDataRepository));
    }
}
