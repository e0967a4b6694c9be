package app.di.provider;

public final class ProvideApiRetrofitPlainFactory implements jj.a_2 {
    public static pm.u_2 provideApiRetrofitPlain(AppModule module, yl.z_2 retrofit) {
        // Keeps no instance; wraps the given client through the module each call.
        return di.b_2.c(module.provideApiRetrofitPlain(retrofit));
    }
}
