package app.di.provider;

import api.FortuneApi;

public final class ProvideFortuneApiFactory implements jj.a_2 {
    public static FortuneApi provideFortuneApi(AppModule module, pm.u_2 api) {
        // Keeps no instance; calls the module anew on every invocation.
        return di.b_2.c(module.provideFortuneApi(api));
    }
}
