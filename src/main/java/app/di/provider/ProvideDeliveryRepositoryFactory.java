/*
 * Dagger factory that exposes a DeliveryRepositoryImpl as the DeliveryRepository type through
 * AppModule.bindDeliveryRepository. The implementation instance comes from its own provider on
 * each get(). The module method decides what is returned for it.
 */
package app.di.provider;

import app.repository.DeliveryRepository;
import app.repository.DeliveryRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDeliveryRepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<DeliveryRepositoryImpl> deliveryRepositoryImplProvider;

    public ProvideDeliveryRepositoryFactory(AppModule module, Provider<DeliveryRepositoryImpl> deliveryRepositoryImplProvider) {
        this.module = module;
        this.deliveryRepositoryImplProvider = deliveryRepositoryImplProvider;
    }

    @Override
    public DeliveryRepository get() {
        // The implementation is resolved anew on every call before the module sees it.
        return provideDeliveryRepository(module, deliveryRepositoryImplProvider.get());
    }

    /**
     * Null from the module is turned into a NullPointerException.
     */
    public static DeliveryRepository provideDeliveryRepository(AppModule module,
            DeliveryRepositoryImpl deliveryRepositoryImpl) {
        return Preconditions.checkNotNullFromProvides(module.bindDeliveryRepository(deliveryRepositoryImpl));
    }
}
