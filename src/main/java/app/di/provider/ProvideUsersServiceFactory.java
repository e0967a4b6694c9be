package app.di.provider;

import api.UsersService;

public final class ProvideUsersServiceFactory implements jj.a_2 {
    public static UsersService provideUsersService(AppModule module, pm.u_2 api) {
        // Built from whichever pm.u_2 the caller passes, through the module.
        return di.b_2.c(module.provideUsersService(api));
    }
}
