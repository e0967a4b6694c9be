package ads.data

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies a working org.json, which the JSONException expectation depends on.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigResultTest {
    @Test
    fun cacheSizeIsOptionalButTimeoutsAreNot() {
        // Both timeouts are present and the cache size is absent.
        val config = ConfigResult.fromJson("""{"appconf":{"http_timeout":5,"appconf_retry_interval":3}}""")
        assertEquals(5.0, config.httpTimeout, 0.0)
        // Without video_cache_size_mb the size falls back to 100.
        assertEquals(100, config.videoCacheSizeMb)
        assertEquals(20, ConfigResult.fromJson("""{"appconf":{"http_timeout":5,"appconf_retry_interval":3,"video_cache_size_mb":20}}""").videoCacheSizeMb)
    }

    /**
     * A missing http_timeout fails with JSONException rather than taking a default.
     */
    @Test(expected = JSONException::class)
    fun missingTimeoutFailsTheParse() {
        ConfigResult.fromJson("""{"appconf":{"appconf_retry_interval":3}}""")
    }
}
