package app.di.provider;

import app.repository.DeliveryRepository;
import app.repository.DeliveryRepositoryImpl;

public final class ProvideDeliveryRepositoryFactory implements jj.a_2 {
    public static DeliveryRepository provideDeliveryRepository(AppModule module,
            DeliveryRepositoryImpl deliveryRepositoryImpl) {
        // Exposes the Impl as its interface through the module's bind method.
        return di.b_2.c(module.bindDeliveryRepository(deliveryRepositoryImpl));
    }
}
