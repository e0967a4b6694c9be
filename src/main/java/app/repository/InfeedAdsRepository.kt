/*
 * Declares fetching of native and RFP in-feed ads for list positions, each returning results keyed
 * by position index.
 */
package app.repository

import android.content.Context
import ads.data.ListItemState
import app.nativeads.NativeAdLoader

interface InfeedAdsRepository {

    suspend fun fetchNativeAds(
        context: Context,
        data: List<Triple<Int, String?, String?>>
    ): Map<Int, NativeAdLoader?>

    suspend fun fetchRFPAds(
        context: Context,
        items: List<Pair<Int, String?>>
    ): Map<Int, ListItemState?>
}
