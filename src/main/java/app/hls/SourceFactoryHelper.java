package app.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public class SourceFactoryHelper {

    /**
     * The same key factory is used for reads and for removal, so removeCachedResource removes
     * exactly the entry this data source stores for a uri.
     */
    private final static CacheKeyFactory cacheKeyFactory = CacheKeyFactory.DEFAULT;

    /**
     * Reads go through the cache, and misses fall back to the upstream factory.
     */
    public static DataSource.Factory createFactory(Cache cache, DataSource.Factory factory) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(factory)
                .setCacheKeyFactory(cacheKeyFactory);
    }

    // Drops whatever the cache holds under the key built for the given uri.
    public static void removeCachedResource(Cache cache, Uri uri) {
        DataSpec dataSpec = new DataSpec.Builder().setUri(uri).build();
        cache.removeResource(cacheKeyFactory.buildCacheKey(dataSpec));
    }
}
