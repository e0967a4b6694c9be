/*
 * Runnable that hands the reporter's error to the outer player's listener, reading owner.error
 * when run, not when constructed.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class ErrorNotifier implements Runnable {
    public final PartialCacheMoviePlayer.ErrorReporter owner;

    public ErrorNotifier(final PartialCacheMoviePlayer.ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AdMovieListener) owner.outer.listener).onMovieError(owner.error);
    }
}
