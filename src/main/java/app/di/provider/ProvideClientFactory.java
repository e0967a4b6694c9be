package app.di.provider;

import android.content.Context;

import app.preferences.PreferenceStore;

public final class ProvideClientFactory implements jj.a_2 {
    public static yl.z_2 provideClient(AppModule module, Context context, PreferenceStore preferences,
            yl.z_2.a_2 clientBuilder) {
        // Needs context and preferences besides the builder, unlike the no-auth client.
        return di.b_2.c(module.provideClient(context, preferences, clientBuilder));
    }
}
