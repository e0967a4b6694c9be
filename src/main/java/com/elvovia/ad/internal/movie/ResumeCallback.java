/*
 * Ends a stall when a chunk arrives. The chunk is dropped if the session is in ERROR or
 * acceptPosition rejects its position plus session offset. Otherwise any pending timeout is
 * cancelled, then STALL moves to REQUESTING_SURFACE_FOR_PLAYING with a surface request, or
 * STALL_PAUSE moves to PAUSE.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.HandlerCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheChunk;

public final class ResumeCallback implements HandlerCallback {

    public final PartialCacheMoviePlayer session;

    public ResumeCallback(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void handle(final Object obj) {
        PartialCacheChunk chunk = (PartialCacheChunk) obj;

        if (session.state == PartialCacheMoviePlayer.State.ERROR) return;
        // Because this check comes first, a rejected chunk leaves the stall timeout running.
        if (!session.acceptPosition(chunk.position + session.offset)) return;

        if (session.timeoutToken != null) {
            session.timeoutHandler.removeCallbacksAndMessages(session.timeoutToken);
            session.timeoutToken = null;
        }

        // In any other state the timeout is still cancelled, but state and listener stay
        // untouched.
        if (session.state == PartialCacheMoviePlayer.State.STALL) {
            session.state = PartialCacheMoviePlayer.State.REQUESTING_SURFACE_FOR_PLAYING;
            session.renderSync.requestSurface();
            session.videoPlayer.onStallEnded();
            session.mainHandler.post(new PlayingNotifier(session));
        } else if (session.state == PartialCacheMoviePlayer.State.STALL_PAUSE) {
            session.state = PartialCacheMoviePlayer.State.PAUSE;
            session.videoPlayer.onStallEnded();
            session.mainHandler.post(new PlayingNotifier(session));
        }
    }
}
