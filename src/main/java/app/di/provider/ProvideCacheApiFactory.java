package app.di.provider;

import api.PhotoService;

public final class ProvideCacheApiFactory implements jj.a_2 {
    public static PhotoService provideCacheApi(AppModule module, pm.u_2 api) {
        // Built from whichever pm.u_2 the caller passes, through the module.
        return di.b_2.c(module.provideCacheApi(api));
    }
}
