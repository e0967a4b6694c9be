package app.di.provider;

public final class ProvideNoAuthClientFactory implements jj.a_2 {
    public static yl.z_2 provideNoAuthClient(AppModule module, yl.z_2.a_2 clientBuilder) {
        // Needs only the builder; no context or preferences are passed.
        return di.b_2.c(module.provideNoAuthClient(clientBuilder));
    }
}
