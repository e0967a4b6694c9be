package app.di.provider;

public final class ProvideDefaultClientFactory implements jj.a_2 {
    public static yl.z_2 provideDefaultClient(AppModule module, yl.z_2.a_2 clientBuilder) {
        // Needs only the builder; no context or preferences are passed.
        return di.b_2.c(module.provideDefaultClient(clientBuilder));
    }
}
