/*
 * Keeps fixed Chrome package names and a Tokyo zone, resolved lazily on first use.
 */
package app.config

import java.time.ZoneId

object BrowserConfig {

    val chromePackages = listOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.google.android.apps.chrome"
    )

    val tokyoZone: ZoneId by lazy {
        ZoneId.of("Asia/Tokyo")
    }

}
