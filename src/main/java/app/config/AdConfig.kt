/*
 * Holds fixed application and ad unit identifier strings in one read-only singleton.
 */
package app.config

object AdConfig {

    val appId: String = "YOUR_APP_ID"

    val encodedId: String = "OTgzOjQ3MTA"

    private val interstitialAdUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    val bannerAdUnitId: String = "YOUR_BANNER_AD_UNIT_ID"

}
