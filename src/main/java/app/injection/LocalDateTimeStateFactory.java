package app.injection;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.i0_2;

import app.feed.Event;

import di.b_2;

import java.time.LocalDateTime;

import jj.a_2;

/**
 * Supplies state live data of LocalDateTime events derived from the given state handle.
 */
public final class LocalDateTimeStateFactory implements a_2 {
    public static d0_2<Event<LocalDateTime>> provideStateLiveData(i0_2<LocalDateTime> stateHandle) {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createStateLiveData(stateHandle));
    }
}
