package app.di.provider;

import android.content.Context;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideClientFactory implements Factory {
    public static OkHttpClient provideClient(AppModule module, Context context, PreferenceStore preferences,
            OkHttpClient.Builder clientBuilder) {
        // Needs context and preferences besides the builder, unlike the no-auth client.
        return Preconditions.checkNotNullFromProvides(module.provideClient(context, preferences, clientBuilder));
    }
}
