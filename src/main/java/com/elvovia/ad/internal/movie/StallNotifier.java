/*
 * Runnable that passes the session to onMovieStall; the listener is cast to AdMovieListener and
 * must implement it.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class StallNotifier implements Runnable {
    public final PartialCacheMoviePlayer session;

    public StallNotifier(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        ((AdMovieListener) session.listener).onMovieStall(session);
    }
}
