package app.feed

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.LocariApplication
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.widget.ScriptWidget
import app.image.AppNavigator
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.isAnimationEnabled

interface PostClickHandler {
    val hostActivity: Activity

    /**
     * Returns null and opens nothing when the post fails nullSafe().
     */
    fun openPostData(postData: PostData, activityOptions: ActivityOptionsCompat?): Unit? =
        postData.post.nullSafe()?.let {
            openPost(it, postData.pageSection, postData.page, postData.position, activityOptions)
        }

    fun openPost(
        post: Post,
        pageSection: String?,
        page: Int?,
        position: Int?,
        activityOptions: ActivityOptionsCompat?
    ) {
        // A blank script is skipped so no empty widget is shown.
        post.script?.takeIf { it.isNotBlank() }?.let { script ->
            ScriptWidget.show(hostActivity, script, post.original_url)
        }

        post.delivery?.revenue_per_click?.let { revenuePerClick ->
            AdjustTracker.trackRevenue(revenuePerClick.toDouble())
        }

        // sending view callback
        post.callback_url?.let {
            LocariApplication.getInstance(hostActivity).sendPostViewCallback(it)
        }

        // tracking
        pageSection?.let { pageSection ->
            if (position == null) return@let
            AnalyticsTracker2.getInstance(hostActivity).trackClickPost(
                hostActivity,
                post.id,
                pageSection,
                page,
                position,
                post.campaignId
            )
        }

        // Navigation comes last, after the widget, revenue, view callback and tracking have been
        // handled for this click.
        AppNavigator.openPost(hostActivity, post, activityOptions)
    }

    fun openPostDetail(
        postData: PostData,
        pictureId: Long?,
        activityOptions: ActivityOptionsCompat?
    ) {
        // Nothing is started when the post fails nullSafe().
        val post = postData.post.nullSafe() ?: return
        hostActivity.startActivity(
            PostDetailActivity.createIntentWithPost(hostActivity, post).apply {
                // A null pictureId is still put as an extra under this key.
                putExtra("BUNDLE_NAME_PICTURE_ID", pictureId)
            },
            // the options bundle is only passed on when the activity allows it
            activityOptions?.toBundle()?.takeIf {
                hostActivity.isAnimationEnabled()
            }
        )
    }
}
