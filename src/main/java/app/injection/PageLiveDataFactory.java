/*
 * Dagger factory that maps a MutableLiveData<LocalDateTime> to a LiveData of Event<LocalDateTime>
 * through FavoriteFactories.INSTANCE.createCurrentPageLiveData. get() takes the source from
 * ownerProvider on every call and passes it to the static provideCurrentPageLiveData.
 */
package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.Event;

import dagger.internal.Preconditions;

import java.time.LocalDateTime;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageLiveDataFactory implements Factory {
    private final Provider<MutableLiveData<LocalDateTime>> ownerProvider;

    public PageLiveDataFactory(Provider<MutableLiveData<LocalDateTime>> ownerProvider) {
        this.ownerProvider = ownerProvider;
    }

    @Override
    public LiveData<Event<LocalDateTime>> get() {
        return provideCurrentPageLiveData(ownerProvider.get());
    }

    /**
     * A null result from createCurrentPageLiveData turns into a NullPointerException here.
     */
    public static LiveData<Event<LocalDateTime>> provideCurrentPageLiveData(MutableLiveData<LocalDateTime> owner) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createCurrentPageLiveData(owner));
    }
}
