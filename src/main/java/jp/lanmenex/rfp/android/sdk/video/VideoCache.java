/*
 * Keeps one disk cache per process in an "rfp" folder under the app cache directory, bounded by
 * least-recently-used eviction, and shared by every caller.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

class VideoCache {
    private static SimpleCache cacheInstance = null;
    private static DatabaseProvider databaseProvider = null;

    /**
     * Synchronized so concurrent first calls cannot create two SimpleCache instances over one
     * folder. cacheBytes only applies on the first call.
     */
    static synchronized SimpleCache obtainCache(Context context, int cacheBytes) {
        if (cacheInstance == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheBytes);
            File cacheDir = new File(context.getCacheDir(), "rfp");

            if (databaseProvider == null) {
                databaseProvider = new StandaloneDatabaseProvider(context);
            }

            cacheInstance = new SimpleCache(cacheDir, evictor, databaseProvider);
        }
        return cacheInstance;
    }
}
