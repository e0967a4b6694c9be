package app.di.provider;

public final class ProvideApiRetrofitFactory implements jj.a_2 {
    public static pm.u_2 provideApiRetrofit(AppModule module, yl.z_2 retrofit) {
        // Keeps no instance; wraps the given client through the module each call.
        return di.b_2.c(module.provideApiRetrofit(retrofit));
    }
}
