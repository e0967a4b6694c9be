/*
 * Loads in-feed ads for list positions through two ad loaders and returns results keyed by
 * position. Native requests drop entries without a unit id and run concurrently. Each
 * callback-based load is wrapped in a cancellable suspension, and null results are filtered out of
 * the map. RFP requests drop entries without a script id, batch positions by script id in chunks
 * of five, and load those chunks one after another, merging each chunk's position map.
 */
package app.repository

import adloader.NativeAdLoader as RfpAdLoader
import android.content.Context
import ads.data.ListItemState
import javax.inject.Inject
import logging.Logger
import app.nativeads.NativeAdLoader
import app.ui.ext.filterNonNullValues
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class InfeedAdsDataRepository @Inject constructor() : InfeedAdsRepository {

    override suspend fun fetchNativeAds(
        context: Context,
        data: List<Triple<Int, String?, String?>>
    ): Map<Int, NativeAdLoader?> {
        // Entries with a null unit id are dropped; the script may stay null.
        val validData = data.mapNotNull { (index, adUnitId, adScript) ->
            adUnitId?.let { Triple(index, it, adScript) }
        }
        if (validData.isEmpty()) return emptyMap()

        return fetchNativeAdsConcurrently(context, validData)
    }

    private suspend fun requestNativeAd(
        context: Context,
        index: Int,
        adUnitId: String,
        adScript: String?
    ): Pair<Int, NativeAdLoader?> = suspendCancellableCoroutine { continuation ->
        try {
            NativeAdLoader(
                unitId = adUnitId,
                label = adScript,
                position = index,
                onLoaded = { nativeAd ->
                    if (continuation.isActive) {
                        // Resumes only while the caller is still waiting; a load that finishes
                        // after cancellation destroys its ad, since nothing will receive it.
                        continuation.resume(index to nativeAd)
                    } else {
                        nativeAd?.destroy()
                    }
                }
            ).loadAd(context)
        } catch (t: Throwable) {
            Logger.e(t)
            // A failure while building or starting the load yields a null ad for this index
            // instead of failing the whole batch.
            continuation.resume(index to null)
        }
    }

    private suspend fun fetchNativeAdsConcurrently(
        context: Context,
        data: List<Triple<Int, String, String?>>
    ): Map<Int, NativeAdLoader> = coroutineScope {
        if (data.isEmpty()) return@coroutineScope emptyMap()

        // Each request runs in its own child coroutine. awaitAll fails the scope if any child
        // throws, and with duplicate indices toMap keeps the last pair.
        data.map { (index, adUnitId, adScript) ->
            async { requestNativeAd(context, index, adUnitId, adScript) }
        }
            .awaitAll()
            .toMap()
            .filterNonNullValues()
    }

    override suspend fun fetchRFPAds(
        context: Context,
        items: List<Pair<Int, String?>>
    ): Map<Int, ListItemState?> {
        val validData = items.mapNotNull { (index, scriptId) ->
            scriptId?.let { index to it }
        }
        if (validData.isEmpty()) return emptyMap()

        // Group positions by script id and split each group into chunks of at most 5,
        // requested one chunk at a time.
        val grouppedData = validData
            .groupBy { (_, scriptId) -> scriptId }
            .flatMap { (scriptId, data) ->
                data
                    .map { (index, _) -> index }
                    .chunked(5)
                    .map { chunked -> scriptId to chunked }
            }
        // map calls the suspending fetch for one chunk at a time, so chunks load in sequence. A
        // later map overwrites an earlier one on a shared position. Example: positions 1–6 with
        // script s become chunks [1..5] and [6].
        return grouppedData
            .map { (scriptId, positions) ->
                fetchRfpAdsGroup(context, positions, scriptId)
            }
            .fold(mutableMapOf()) { acc, currentMap ->
                acc.putAll(currentMap)
                acc
            }
    }

    private suspend fun fetchRfpAdsGroup(
        context: Context,
        positions: List<Int>,
        scriptId: String
    ): Map<Int, ListItemState?> = suspendCoroutine { continuation ->
        RfpAdLoader
            .Builder(scriptId)
            .setAdCount(positions.size)
            .setPositions(positions)
            .setOnLoaded { items ->
                val ads = positions.associateWith { position ->
                    items.firstOrNull { it.position == position }
                }
                // Positions absent from the returned items map to null, so every requested
                // position appears as a key.
                continuation.resume(ads)
            }
            .setOnFailed { reason ->
                Logger.e(Throwable(reason))
                // On failure every position of the chunk maps to null.
                val ads = positions.associateWith { null }
                continuation.resume(ads)
            }
            .build()
            .load(context)
    }
}
