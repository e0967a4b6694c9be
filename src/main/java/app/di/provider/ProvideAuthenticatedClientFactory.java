package app.di.provider;

import android.content.Context;

import app.preferences.PreferenceStore;

public final class ProvideAuthenticatedClientFactory implements jj.a_2 {
    public static yl.z_2 provideAuthenticatedClient(AppModule module, Context context,
            PreferenceStore preferences, yl.z_2.a_2 clientBuilder) {
        // Needs context and preferences besides the shared builder, unlike the default client.
        return di.b_2.c(module.provideAuthenticatedClient(context, preferences, clientBuilder));
    }
}
