package app.di.provider;

import api.WriterService;

public final class ProvideWriterServiceFactory implements jj.a_2 {
    public static WriterService provideWriterService(AppModule module, pm.u_2 api) {
        // Built from whichever pm.u_2 the caller passes, through the module.
        return di.b_2.c(module.provideWriterService(api));
    }
}
