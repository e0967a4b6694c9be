/*
 * Fills ad data into posts in place: implementers supply the ad loader and the fallback RFP unit
 * ID, and insertInfeedAds uses both. It first turns AdMob posts without a unit ID into RFP posts,
 * then collects the slice positions that still need an ad, fetches RFP and native ads
 * concurrently, and writes each result back onto its post. The same list is returned, also after a
 * logged failure.
 */
package app.feed

import android.content.Context
import app.post.model.AdType
import app.repository.InfeedAdsRepository
import com.telletix.locari.data.model.PostData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Mixin that provides infeed ad insertion for posts.
 */
interface PostInfeedAdsMixin {
    fun getAdLoader(): InfeedAdsRepository
    fun getDefaultUnitId(): String

    suspend fun insertInfeedAds(
        context: Context,
        postList: List<PostData>,
        startPosition: Int,
        forceReload: Boolean = false,
        sliceLimit: Int? = null
    ): List<PostData> {
        // Runs over the whole list, not only the slice, so posts past sliceLimit change type too.
        postList.forEach {
            if (it.adType == AdType.ADMOB && it.unitId == null) {
                it.adType = AdType.RFP
            }
        }

        val rfpIds = mutableListOf<Pair<Int, String>>()
        val admobIds = mutableListOf<Triple<Int, String?, String?>>()

        // Keys are absolute positions: with startPosition 20, index 3 is sent as 23 and read back
        // below as 23 - 20 = 3.
        postList.take(sliceLimit ?: postList.size).forEachIndexed { index, post ->
            if ((forceReload || post.rfpInstreamInfoModel == null) && post.adType == AdType.RFP) {
                rfpIds.add(Pair(index + startPosition, post.unitId ?: getDefaultUnitId()))
            }

            if ((forceReload || post.nativeAdWrapper == null) && post.adType == AdType.ADMOB) {
                admobIds.add(Triple(index + startPosition, post.unitId, post.frameName))
            }
        }

        try {
            // Both fetches run in parallel inside this scope; a failure in either cancels the
            // other and lands in the catch.
            coroutineScope {
                val rfpDeferred = async { getAdLoader().fetchRFPAds(context, rfpIds) }
                val admobDeferred = async { getAdLoader().fetchNativeAds(context, admobIds) }

                val (postCollections, admobCollections) = rfpDeferred.await() to admobDeferred.await()

                rfpIds.forEach {
                    val post = postList.getOrNull(it.first - startPosition) ?: return@forEach
                    val newData = postCollections[it.first]
                    // Keep an already loaded ad when the reload returned nothing
                    if (newData != null || post.rfpInstreamInfoModel == null) {
                        post.rfpInstreamInfoModel = newData
                        post.isAdsFailed = newData == null
                    }
                }

                admobIds.forEach {
                    val post = postList.getOrNull(it.first - startPosition) ?: return@forEach

                    val newAd = admobCollections[it.first]

                    if (newAd != null || post.nativeAdWrapper == null) {
                        post.nativeAdWrapper = newAd
                        // An ad that reports isFailed counts as failed even though it is stored.
                        post.isAdsFailed = newAd == null || newAd.isFailed()
                    }
                }
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }

        return postList
    }
}
