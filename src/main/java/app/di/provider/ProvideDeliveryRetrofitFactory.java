package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideDeliveryRetrofitFactory implements Factory {
    public static Retrofit provideDeliveryRetrofit(AppModule module, OkHttpClient retrofit) {
        // Keeps no instance; wraps the given client through the module each call.
        return Preconditions.checkNotNullFromProvides(module.provideDeliveryRetrofit(retrofit));
    }
}
