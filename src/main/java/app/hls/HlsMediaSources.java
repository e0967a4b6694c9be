/*
 * Builds ExoPlayer media sources from a uri and a caller-supplied DataSource.Factory. It can build
 * a progressive source whose load errors go to an ErrorCallback, or an HLS source with an optional
 * event listener. A player with default settings is built separately. The factory decides how
 * bytes are fetched, so a caching factory can be passed in and is used by every source made from
 * it.
 */
package app.hls;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class HlsMediaSources {
    public static MediaSource createProgressiveSource(Uri uri, DataSource.Factory factory, Handler mainHandler, final ErrorCallback callback) {
        BaseMediaSource mediaSource;
        // Only load errors are passed on to the caller.
        mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
        // Events are posted through mainHandler, so onError runs on that handler's thread. Every
        // other listener method keeps its default empty body.
        mediaSource.addEventListener(mainHandler, new MediaSourceEventListener() {
            @Override
            public void onLoadError(
                    int windowIndex,
                    MediaSource.MediaPeriodId mediaPeriodId,
                    LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean wasCanceled) {
                // A null callback is accepted and means load errors are dropped. wasCanceled is
                // not checked, so canceled loads are reported as well.
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });

        return mediaSource;
    }

    public static MediaSource createHlsSource(DataSource.Factory factory, Uri uri, Handler handler, MediaSourceEventListener eventListener) {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(mediaItem);
        // The listener is attached only when both the handler and the listener are given. If
        // either is null, the source has no listener.
        if (handler != null && eventListener != null) {
            mediaSource.addEventListener(handler, eventListener);
        }
        return mediaSource;
    }

    public static SimpleExoPlayer createPlayer(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }

    /**
     * Receives the IOException from a failed load, on the handler passed to
     * createProgressiveSource.
     */
    public interface ErrorCallback {

        void onError(Exception error);
    }
}
