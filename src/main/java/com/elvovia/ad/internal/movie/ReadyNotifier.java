/*
 * Holds the session but calls onMovieReady with no arguments, so the listener is not told which
 * player became ready.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

/**
 * Notifies the listener that the movie is ready.
 */
public final class ReadyNotifier implements Runnable {
    public final PartialCacheMoviePlayer session;

    public ReadyNotifier(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        ((AdMovieListener) session.listener).onMovieReady();
    }
}
