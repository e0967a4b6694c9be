/*
 * Dagger factory that maps a MutableLiveData<LocalDateTime> to a LiveData of Event<LocalDateTime>
 * through FavoriteFactories.INSTANCE.createStateLiveData. get() pulls the source from
 * stateHandleProvider each time and passes it to the static provideStateLiveData.
 */
package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.Event;

import dagger.internal.Preconditions;

import java.time.LocalDateTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDateTimeStateFactory implements Factory {
    private final Provider<MutableLiveData<LocalDateTime>> stateHandleProvider;

    public LocalDateTimeStateFactory(Provider<MutableLiveData<LocalDateTime>> stateHandleProvider) {
        this.stateHandleProvider = stateHandleProvider;
    }

    @Override
    public LiveData<Event<LocalDateTime>> get() {
        return provideStateLiveData(stateHandleProvider.get());
    }

    /**
     * A null result from createStateLiveData becomes a NullPointerException instead of a returned
     * null.
     */
    public static LiveData<Event<LocalDateTime>> provideStateLiveData(MutableLiveData<LocalDateTime> stateHandle) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createStateLiveData(stateHandle));
    }
}
