/*
 * Dagger factory for a MutableLiveData of LocalDateTime from AppModule.provideLastSyncTime, which
 * takes no arguments. Every get() calls the module again.
 */
package app.di.provider;

import java.time.LocalDateTime;

import androidx.lifecycle.MutableLiveData;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLastSyncTimeFactory implements Factory {
    private final AppModule module;

    public ProvideLastSyncTimeFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MutableLiveData<LocalDateTime> get() {
        return provideLastSyncTime(module);
    }

    /**
     * A null value from the module ends in NullPointerException.
     */
    public static MutableLiveData<LocalDateTime> provideLastSyncTime(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLastSyncTime());
    }
}
