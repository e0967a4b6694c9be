package app.di.provider;

public final class ProvideClientBuilderFactory implements jj.a_2 {
    public static yl.z_2.a_2 provideClientBuilder(ClientBuilderModule module) {
        // Comes from ClientBuilderModule, not AppModule like the other providers.
        return di.b_2.c(module.provideClientBuilder());
    }
}
