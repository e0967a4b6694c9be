/*
 * Differs from ExoMoviePlayer only in the data source factory handed to the parent, which is built
 * from the cache factory and the shared allocator; all other arguments and all playback behavior
 * pass straight through.
 */
package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.view.TextureView;

import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ad.MoviePlaybackSetting;
import com.elvovia.ad.internal.view.MovieView;

public final class CachedMoviePlayer extends ExoMoviePlayer {

   /**
    * Built once when the class loads, so every instance shares this same object.
    */
   public static final h9.x_2 allocator = new h9.x_2(1000000);

    public CachedMoviePlayer(final Context context,
                      final MovieCacheDataSource.Factory cache,
                      final TextureView textureView,
                      final MovieView view,
                      final MovieObserver listener,
                      final String fileName,
                      final MoviePlaybackSetting adInfo,
                      final Logger log) {
        super(context, new q8.q_2(cache).a(allocator), textureView, view, listener, fileName, adInfo, log);
    }

}
