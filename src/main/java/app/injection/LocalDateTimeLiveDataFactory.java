/*
 * Dagger factory that maps a MutableLiveData<LocalDateTime> to a LiveData of Event<LocalDateTime>
 * through FavoriteFactories.INSTANCE.createLiveData. get() takes the source from ownerProvider on
 * each call and passes it to the static provideLiveData.
 */
package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.Event;

import dagger.internal.Preconditions;

import java.time.LocalDateTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDateTimeLiveDataFactory implements Factory {
    private final Provider<MutableLiveData<LocalDateTime>> ownerProvider;

    public LocalDateTimeLiveDataFactory(Provider<MutableLiveData<LocalDateTime>> ownerProvider) {
        this.ownerProvider = ownerProvider;
    }

    @Override
    public LiveData<Event<LocalDateTime>> get() {
        return provideLiveData(ownerProvider.get());
    }

    /**
     * A null result from createLiveData becomes a NullPointerException here.
     */
    public static LiveData<Event<LocalDateTime>> provideLiveData(MutableLiveData<LocalDateTime> owner) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createLiveData(owner));
    }
}
