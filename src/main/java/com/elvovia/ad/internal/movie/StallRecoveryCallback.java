/*
 * Runs the same steps as ResumeCallback. It drops the chunk in ERROR or when acceptPosition
 * rejects position plus offset, then cancels the timeout and leaves the stall state. STALL becomes
 * REQUESTING_SURFACE_FOR_PLAYING with a new surface request; STALL_PAUSE becomes PAUSE.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.HandlerCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheChunk;

public final class StallRecoveryCallback implements HandlerCallback {

    public final PartialCacheMoviePlayer session;

    public StallRecoveryCallback(final PartialCacheMoviePlayer session) {
        this.session = session;
    }

    @Override
    public void handle(final Object obj) {
        PartialCacheChunk chunk = (PartialCacheChunk) obj;

        if (session.state == PartialCacheMoviePlayer.State.ERROR) return;
        // Checked before the timeout is cancelled, so a rejected chunk does not stop the timeout.
        if (!session.acceptPosition(chunk.position + session.offset)) return;

        if (session.timeoutToken != null) {
            session.timeoutHandler.removeCallbacksAndMessages(session.timeoutToken);
            session.timeoutToken = null;
        }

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
