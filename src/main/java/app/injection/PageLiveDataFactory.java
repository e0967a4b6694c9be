package app.injection;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.i0_2;

import app.feed.Event;

import di.b_2;

import java.time.LocalDateTime;

import jj.a_2;

/**
 * Supplies current page live data of LocalDateTime events for the given owner.
 */
public final class PageLiveDataFactory implements a_2 {
    public static d0_2<Event<LocalDateTime>> provideCurrentPageLiveData(i0_2<LocalDateTime> owner) {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createCurrentPageLiveData(owner));
    }
}
