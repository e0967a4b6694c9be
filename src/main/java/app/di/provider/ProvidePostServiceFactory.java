package app.di.provider;

import api.PostService;

public final class ProvidePostServiceFactory implements jj.a_2 {
    public static PostService providePostService(AppModule module, pm.u_2 api) {
        // Built from whichever pm.u_2 the caller passes, through the module.
        return di.b_2.c(module.providePostService(api));
    }
}
