/*
 * Runnable reporting stall recovery for the session; ResumeCallback and StallRecoveryCallback post
 * it through mainHandler when a stall ends.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class PlayingNotifier implements Runnable {
    public final PartialCacheMoviePlayer session;

    public PlayingNotifier(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        ((AdMovieListener) session.listener).onMovieStallRecovered(session);
    }
}
