package jp.lanmenex.rfp.android.sdk.video;

import android.content.Context;

import i9.p_2;
import i9.r_2;

import java.io.File;

class VideoCache {
    private static r_2 cacheInstance = null;
    private static q7.b_2 databaseProvider = null;

    /**
     * One cache per process; the size from the first call wins and later sizes are ignored.
     * Synchronized so that two views cannot create two caches on one directory.
     */
    static synchronized r_2 obtainCache(Context context, int cacheBytes) {
        if (cacheInstance == null) {
            p_2 evictor = new p_2(cacheBytes);
            File cacheDir = new File(context.getCacheDir(), "rfp");

            if (databaseProvider == null) {
                databaseProvider = new q7.c_2(context);
            }

            cacheInstance = new r_2(cacheDir, evictor, databaseProvider);
        }
        return cacheInstance;
    }
}
