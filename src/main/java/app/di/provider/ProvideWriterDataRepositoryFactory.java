/*
 * Dagger factory that exposes a WriterDataRepositoryImpl as WriterDataRepository through
 * AppModule.bindWriterDataRepository. The implementation is fetched from its own provider on every
 * get(), and the module call decides the returned object.
 */
package app.di.provider;

import app.repository.WriterDataRepository;
import app.repository.WriterDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWriterDataRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<WriterDataRepositoryImpl> writerDataRepositoryProvider;

    public ProvideWriterDataRepositoryFactory(AppModule module, Provider<WriterDataRepositoryImpl> writerDataRepositoryProvider) {
        this.module = module;
        this.writerDataRepositoryProvider = writerDataRepositoryProvider;
    }

    @Override
    public WriterDataRepository get() {
        // The implementation is resolved anew before each module call.
        return provideWriterDataRepository(module, writerDataRepositoryProvider.get());
    }

    /**
     * A null from the module is rejected with NullPointerException.
     */
    public static WriterDataRepository provideWriterDataRepository(AppModule module,
            WriterDataRepositoryImpl writerDataRepository) {
        return Preconditions.checkNotNullFromProvides(module.bindWriterDataRepository(writerDataRepository));
    }
}
