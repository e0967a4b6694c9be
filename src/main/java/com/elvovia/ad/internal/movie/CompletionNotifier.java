/*
 * Runnable that tells the session's listener the movie finished; the listener must implement
 * AdMovieListener or the cast throws.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class CompletionNotifier implements Runnable {
    public final PartialCacheMoviePlayer session;

    public CompletionNotifier(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        ((AdMovieListener) session.listener).onMovieComplete();
    }
}
