package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideApiRetrofitFactory implements Factory {
    public static Retrofit provideApiRetrofit(AppModule module, OkHttpClient retrofit) {
        // Keeps no instance; wraps the given client through the module each call.
        return Preconditions.checkNotNullFromProvides(module.provideApiRetrofit(retrofit));
    }
}
