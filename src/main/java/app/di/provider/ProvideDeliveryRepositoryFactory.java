package app.di.provider;

import app.repository.DeliveryRepository;
import app.repository.DeliveryRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeliveryRepositoryFactory implements Factory {
    public static DeliveryRepository provideDeliveryRepository(AppModule module,
            DeliveryRepositoryImpl deliveryRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return Preconditions.checkNotNullFromProvides(module.bindDeliveryRepository(deliveryRepositoryImpl));
    }
}
