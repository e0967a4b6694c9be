package app.di.provider;

import java.time.LocalDateTime;

public final class ProvideLastUpdateTimeFactory implements jj.a_2 {
    public static androidx.lifecycle.i0_2<LocalDateTime> provideLastUpdateTime(AppModule module) {
        // Keeps no instance; every call asks the module for this holder.
        return di.b_2.c(module.provideLastUpdateTime());
    }
}
