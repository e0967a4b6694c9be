package app.injection;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.i0_2;

import app.feed.Event;

import di.b_2;

import java.time.LocalDateTime;

import jj.a_2;

/**
 * Supplies date live data of LocalDateTime events from the previous state.
 */
public final class DateLiveDataFactory implements a_2 {
    public static d0_2<Event<LocalDateTime>> provideDateLiveData(i0_2<LocalDateTime> previousState) {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createDateLiveData(previousState));
    }
}
