/*
 * Shows a native ad taken from a PostData's nativeAdWrapper inside the item's adFrame. Each bind
 * first resets the spacing and clears the frame. It then routes ad clicks through the wrapper to
 * this item's listener and inflates a separate NativeAdItemBinding filled from the ad's fields.
 * Unbind removes the ad view from the frame, clears its asset views and destroys it.
 */
package post.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BindingViewHolder
import app.base.PostItem
import app.databinding.CommonPostListAdmobBinding
import app.databinding.NativeAdItemBinding
import app.image.RemoteConfigHelper
import com.xwray.groupie.Item
import app.ui.ext.bindNativeAdViews
import com.google.android.gms.ads.nativead.NativeAdView
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData

class NativeAdItem(
    override val post: PostData,
    val clickListener: (NativeAdItem) -> Unit
) : PostItem<CommonPostListAdmobBinding>() {

    /**
     * One instance per item makes each inflated ad view fill adFrame on every bind.
     */
    private val layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun createViewHolder(itemView: View): BindingViewHolder<CommonPostListAdmobBinding> {
        itemView.clipToOutline = true
        return super.createViewHolder(itemView)
    }

    override fun bind(viewBinding: CommonPostListAdmobBinding, position: Int) {
        // Runs before the early return, so the spacer reflects the failed flag even when no ad is
        // available.
        viewBinding.space.visibility = if (post.isAdsFailed) View.GONE else View.VISIBLE
        // Clearing first means a row whose ad is missing shows an empty frame rather than the
        // previous ad.
        viewBinding.adFrame.removeAllViews()
        val nativeAdWrapper = post.nativeAdWrapper
        // Bind stops here when the wrapper or its ad is absent, leaving the frame empty and no
        // click listener set.
        val nativeAd = nativeAdWrapper?.getNativeAd() ?: return
        viewBinding.adFrame.findViewById<NativeAdView>(R.id.admob_native_ads)?.apply {
            bindNativeAdViews(null, null, null, null)
            removeAllViews()
            destroy()
        }

        post.nativeAdWrapper?.setClickListener {
            clickListener(this)
        }
        val context = viewBinding.root.context
        val layoutInflater = LayoutInflater.from(context)
        // The view is inflated without a parent and added later with layoutParams.
        val bind = NativeAdItemBinding.inflate(layoutInflater, null, false)
        with(bind) {
            setNativeAd(nativeAd)
            setMediaContent(nativeAd.mediaContent)
            // Uses the headline when it is non-empty, otherwise the body; an empty headline
            // therefore shows the ad's body.
            setCallToAction(nativeAd.headline?.takeIf { it.isNotEmpty() }
                ?: nativeAd.body)
            setAdvertiser(nativeAd.advertiser)
            // The body slot shows the text returned by RemoteConfigHelper, not the ad's own body.
            setBody(RemoteConfigHelper.getAdText())
            // Media is shown only when the ad has AdChoices info.
            setShowMedia(nativeAd.adChoicesInfo!=null)
            setHeadline(nativeAd.headline)

            viewBinding.adFrame.addView(this.root, layoutParams)
            // Marks every binding expression for evaluation after the variables above have been
            // set.
            this.invalidateAll()
        }
    }

    override fun unbind(viewHolder: BindingViewHolder<CommonPostListAdmobBinding>) {
        super.unbind(viewHolder)
        viewHolder.binding.root.findViewById<NativeAdView>(R.id.admob_native_ads).also { nativeAdView ->
            viewHolder.binding.adFrame.removeAllViews()
            nativeAdView?.bindNativeAdViews(null, null, null, null)
            nativeAdView?.removeAllViews()
            nativeAdView?.destroy()
        }
    }

    override fun createBinding(view: View): CommonPostListAdmobBinding =
        CommonPostListAdmobBinding.bind(view)

    override fun getLayout(): Int = R.layout.common_view_post_list_admob
    /**
     * Ads without a post ID fall back to the PostData hash code.
     */
    override fun getId(): Long =
        post.post.id ?: post.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is NativeAdItem && post == other.post
    }
}
