/*
 * Dagger factory that turns a MutableLiveData<LocalDateTime> into a LiveData of
 * Event<LocalDateTime> through FavoriteFactories.INSTANCE.createDateLiveData. get() asks
 * previousStateProvider for the source on each call and hands it to the static
 * provideDateLiveData, which callers can also use directly.
 */
package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.Event;

import dagger.internal.Preconditions;

import java.time.LocalDateTime;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateLiveDataFactory implements Factory {
    private final Provider<MutableLiveData<LocalDateTime>> previousStateProvider;

    public DateLiveDataFactory(Provider<MutableLiveData<LocalDateTime>> previousStateProvider) {
        this.previousStateProvider = previousStateProvider;
    }

    @Override
    public LiveData<Event<LocalDateTime>> get() {
        return provideDateLiveData(previousStateProvider.get());
    }

    /**
     * A null from createDateLiveData makes checkNotNullFromProvides throw a NullPointerException
     * instead of returning null.
     */
    public static LiveData<Event<LocalDateTime>> provideDateLiveData(MutableLiveData<LocalDateTime> previousState) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createDateLiveData(previousState));
    }
}
