/*
 * Intercepts post opens for in-feed ads: RFP and ADMOB posts are reported as in-feed ad clicks and
 * passed to onAdDataReady, and every other ad type goes to the PostClickHandler default. The click
 * is reported before onAdDataReady runs, and an RFP ad is opened only after both.
 */
package app.feed

import ads.RfpInstreamAds
import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.LocariApplication
import com.telletix.locari.data.model.PostData
import app.post.model.AdType

/**
 * Post click handling that also covers in-feed ads.
 */
interface PostAdHandler : PostClickHandler {
    // Does nothing unless overridden
    fun onAdDataReady(data: Any) {}

    override fun openPostData(
        data: PostData,
        options: ActivityOptionsCompat?
    ): Unit? {
        val context: Context = hostActivity
        when (data.adType) {
            AdType.RFP -> {
                // A null return means nothing was opened, so an RFP post without instream info is
                // dropped before any click is reported.
                val info = data.rfpInstreamInfoModel ?: return null
                LocariApplication
                    .getInstance(context)
                    .sendInfeedAdClick(data)
                onAdDataReady(data)
                RfpInstreamAds.openAd(context, info)
            }

            AdType.ADMOB -> {
                LocariApplication
                    .getInstance(context)
                    .sendInfeedAdClick(data)
                onAdDataReady(data)
            }

            else -> return super.openPostData(data, options)
        }
        // Unit marks that an ad branch handled the open, unlike the null from the early return.
        return Unit
    }
}
