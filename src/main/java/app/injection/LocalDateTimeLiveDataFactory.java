package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.Event;

import dagger.internal.Preconditions;

import java.time.LocalDateTime;

import dagger.internal.Factory;

/**
 * Supplies live data of LocalDateTime events derived from the given source.
 */
public final class LocalDateTimeLiveDataFactory implements Factory {
    public static LiveData<Event<LocalDateTime>> provideLiveData(MutableLiveData<LocalDateTime> owner) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createLiveData(owner));
    }
}
