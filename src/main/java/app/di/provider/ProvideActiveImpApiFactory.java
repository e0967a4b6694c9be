package app.di.provider;

import api.ActiveImpApi;

public final class ProvideActiveImpApiFactory implements jj.a_2 {
    public static ActiveImpApi provideActiveImpApi(AppModule module, pm.u_2 api) {
        // Built from whichever pm.u_2 the caller passes, through the module.
        return di.b_2.c(module.provideActiveImpApi(api));
    }
}
