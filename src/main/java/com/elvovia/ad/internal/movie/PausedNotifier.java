/*
 * Runnable that passes the session itself to onMoviePause, so the listener can tell which player
 * paused.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class PausedNotifier implements Runnable {
    public final PartialCacheMoviePlayer session;

    public PausedNotifier(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        ((AdMovieListener) session.listener).onMoviePause(session);
    }
}
