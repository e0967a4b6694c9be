package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideClientBuilderFactory implements Factory {
    public static OkHttpClient.Builder provideClientBuilder(ClientBuilderModule module) {
        // Comes from ClientBuilderModule, not AppModule like the other providers.
        return Preconditions.checkNotNullFromProvides(module.provideClientBuilder());
    }
}
