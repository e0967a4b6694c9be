package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideDefaultClientFactory implements Factory {
    public static OkHttpClient provideDefaultClient(AppModule module, OkHttpClient.Builder clientBuilder) {
        // Needs only the builder; no context or preferences are passed.
        return Preconditions.checkNotNullFromProvides(module.provideDefaultClient(clientBuilder));
    }
}
