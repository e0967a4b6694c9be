package app.di.provider;

import android.content.Context;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideAuthenticatedClientFactory implements Factory {
    public static OkHttpClient provideAuthenticatedClient(AppModule module, Context context,
            PreferenceStore preferences, OkHttpClient.Builder clientBuilder) {
        // Needs context and preferences besides the shared builder, unlike the default client.
        return Preconditions.checkNotNullFromProvides(module.provideAuthenticatedClient(context, preferences, clientBuilder));
    }
}
