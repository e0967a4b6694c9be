/*
 * Records impressions for posts shown in a feed, using a `PostData` and the implementer's
 * `context`. `trackImpression` sends a post view to both `AnalyticsTracker2` and
 * `AnalyticsTracker`. `logActiveImpression` builds an active impression, logs it by ad kind and
 * queues it on the application. Both methods ignore their `_position` argument, except that
 * `logActiveImpression` passes it to `buildActiveImp`.
 */
package app.base

import android.content.Context
import tracking.AdTracker
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import com.telletix.locari.LocariApplication
import com.telletix.locari.data.model.PostData

/**
 * 投稿の表示とアクティブインプレッションを記録する
 */
interface AdTrackingHost {

    val context: Context

    /**
     * Defaults to the implementing object, so reports name the host itself unless this is
     * overridden.
     */
    val trackingSource: Any
        get() = this

    fun trackImpression(_position: Int, postData: PostData) {
        val postId = postData.post.id
        val pageSection = postData.pageSection
        val page = postData.page
        val position = postData.position
        // Nothing is reported if the post id, section or position is missing; `page` and
        // `campaignId` may be null.
        if (postId != null && pageSection != null && position != null) {
            val campaignId = postData.post.delivery?.post_campaign_id
            AnalyticsTracker2.getInstance(context).trackSeePost(
                trackingSource,
                postId,
                pageSection,
                page,
                position,
                campaignId
            )
            AnalyticsTracker.trackSee(context, postId, campaignId)
        }
    }

    fun logActiveImpression(_position: Int, postData: PostData) {
        val imp = postData.buildActiveImp(_position)
        val rfpData = postData.rfpInstreamInfoModel
        val nativeAd = postData.nativeAdWrapper
        val post = postData.post
        // A null impression marks an ordinary post, which is only debug-logged and never queued.
        // Any non-null impression is queued below whichever branch matched. Only the RFP branch
        // also calls `AdTracker`.
        if (imp != null) {
            if (rfpData != null) {
                Logger.user("ActiveImp: RFP AD:\t${rfpData.description}")
                AdTracker.trackImpression(context, rfpData)
            } else if (nativeAd != null) {
                // Falls back from the native ad headline to its body, then to the wrapper label.
                val headline = nativeAd.getNativeAd()?.headline ?: nativeAd.getNativeAd()?.body ?: nativeAd.label
                Logger.user("ActiveImp: Admob AD:\t$headline")
            } else if (imp.post_id != null) {
                Logger.user("ActiveImp: LOCARI AD:\t${imp.post_id}\t${post.title}")
            }
            LocariApplication.getInstance(context).addActiveImps(listOf(imp))
        } else {
            Logger.debug("ActiveImp: NORMAL:\t${post.id}\t${post.title}")
        }
    }
}
