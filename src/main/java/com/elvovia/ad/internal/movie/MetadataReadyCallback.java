/*
 * Runs once track formats are known and moves the session from WAITING_METADATA to
 * REQUESTING_SURFACE_FOR_FIRST_FRAME. It builds the chunk's video decoder on the video sink's
 * worker looper and asks renderSync for a surface. It records whether an audio track exists, and
 * creates an audio decoder only while the audio sink is still in state 1. Finally it passes the
 * chunk position plus session offset to acceptPosition.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

import com.elvovia.ad.internal.handler.HandlerCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheChunk;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;

public final class MetadataReadyCallback implements HandlerCallback {

    public final PartialCacheMoviePlayer session;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    public MetadataReadyCallback(final PartialCacheMoviePlayer session, final MediaFormat videoFormat, final MediaFormat audioFormat) {
        this.session = session;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public void handle(final Object obj) {
        PartialCacheChunk chunk = (PartialCacheChunk) obj;

        // A second or late call finds another state and returns here, so decoders are built at
        // most once per WAITING_METADATA entry.
        if (session.state != PartialCacheMoviePlayer.State.WAITING_METADATA) {
            String.format("onMetaDataPrepared unexpected state: %s",
                    session.state.toString());
            return;
        }
        session.state = PartialCacheMoviePlayer.State.REQUESTING_SURFACE_FOR_FIRST_FRAME;

        chunk.videoDecoder = new VideoDecoder(videoFormat,
                new Handler(session.videoSink.worker.getLooper()), session.videoSink);

        session.renderSync.requestSurface();

        // Set whether or not a decoder is created below, so it always reflects the current format.
        session.audioState.hasTrack = audioFormat != null;
        if (audioFormat != null) {
            // audio sink states: 1 = waiting for metadata, 3 / 7 = metadata received
            if (session.audioSink.state == 1) {
                // Chunks with audio enabled give 3, others 7.
                session.audioSink.state = chunk.audioEnabled ? 3 : 7;
                chunk.audioDecoder = new AudioDecoder(audioFormat,
                        session.audioSink.worker.getLooper(), session.audioSink);
            }
        }

        session.acceptPosition(chunk.position + session.offset);
    }
}
