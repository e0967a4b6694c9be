/*
 * Shows a Five video ad for one slot as a full-span list row, but only once the user has reached 7
 * days since first access. bind creates a layout for the slot, tags it with the slot id and on the
 * root, and starts an async load. The layout is added to the left container only when the load
 * callback fires. Any load error, view error or close removes it and hides that area. unbind swaps
 * in logging-only listeners so that a load finishing after recycling cannot touch the recycled
 * binding.
 */
package post.list

import android.view.View
import app.base.DataBindingItem
import app.databinding.AdsVideoBinding
import app.preferences.PreferenceStore
import app.ui.ext.removeFromParent
import app.ui.ext.getScreenWidth
import app.ui.ext.isFullSpan
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.telletix.locari.R
import com.xwray.groupie.Item
import app.adapter.BindingViewHolder as GroupieViewHolder

/**
 * Five の広告を全幅で表示するリストアイテム。
 */
class FiveAdItem(
    private val slotId: String?,
    private val showTitle: Boolean = false,
    private val showBackground: Boolean = false,
    private val showDivider: Boolean = false,
    private val userPreferences: PreferenceStore,
) : DataBindingItem<AdsVideoBinding>() {
    override fun getLayout(): Int = R.layout.common_view_ads_video

    /**
     * Content equality covers the slot and all three display flags, but not the preference store.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = (other is FiveAdItem) &&
        slotId == other.slotId &&
        showTitle == other.showTitle &&
        showBackground == other.showBackground &&
        showDivider == other.showDivider

    /**
     * A null slot id hashes the string "null", so all items without a slot share one id.
     */
    override fun getId(): Long = slotId.toString().hashCode().toLong()

    override fun createViewHolder(itemView: View): GroupieViewHolder<AdsVideoBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun bind(viewBinding: AdsVideoBinding, position: Int) {
        val context = viewBinding.root.context

        val existing = viewBinding.root.findViewById<FiveAdCustomLayout?>(R.id.five_ads)

        // Without a slot, the start area is hidden and any layout left from an earlier bind is
        // detached.
        if (slotId == null) {
            viewBinding.setShowStart(false)
            existing?.removeFromParent()
            return
        }

        // Under 7 days the method returns before attaching anything, which leaves the view as it
        // is.
        if (userPreferences.getDaysSinceFirstAccess() < 7)
            return

        // 既に同じスロットの広告が装着済みなら何もしない
        if (existing?.getTag(R.id.key_view_tag) == slotId)
            return

        val width = context.getScreenWidth()

        val cusLayoutView = FiveAdCustomLayout(
            context,
            slotId,
            width,
        ).apply {
            id = R.id.five_ads
            setTag(R.id.key_view_tag, slotId)
            setLoadListener(FiveAdLoadCallback(viewBinding, this))
            setViewEventListener(FiveAdViewEventCallback(viewBinding, this))
            // The root tag lets unbind reach a layout that is still loading, which findViewById
            // cannot find until the layout is added to the container.
            viewBinding.root.setTag(R.id.five_ads, this)
            loadAdAsync()
        }

        viewBinding.apply {
            setShowTop(showTitle)
            setShowBottom(showBackground)
            setShowEnd(showDivider)
        }
    }

    override fun createBinding(view: View): AdsVideoBinding = AdsVideoBinding.bind(view)

    class FiveAdViewEventCallback(private val binding: AdsVideoBinding, private val layout: FiveAdCustomLayout) :
        LoggingViewEventListener {
        override fun onFiveAdViewError(
            f: FiveAdInterface,
            errorCode: FiveAdErrorCode
        ) = showFallback()

        override fun onFiveAdClose(f: FiveAdInterface) {
            super.onFiveAdClose(f)
            showFallback()
        }

        fun showFallback() {
            binding.setShowStart(false)
            layout.removeFromParent()
        }
    }

    class FiveAdLoadCallback(private val binding: AdsVideoBinding, private val layout: FiveAdCustomLayout) :
        LoggingFiveAdLoadListener {
        /**
         * Emptying the container first keeps exactly one ad layout in it when a recycled row loads
         * again.
         */
        override fun onFiveAdLoad(f: FiveAdInterface) {
            super.onFiveAdLoad(f)
            binding.setShowStart(true)
            binding.leftContainer.removeAllViews()
            binding.leftContainer.addView(layout)
        }

        override fun onFiveAdLoadError(
            f: FiveAdInterface,
            errorCode: FiveAdErrorCode
        ) = showFallback()

        fun showFallback() {
            binding.setShowStart(false)
            layout.removeFromParent()
        }
    }

    /** 広告のリスナーをログ出力のみのものに差し替え、コンテナを空にする。 */
    override fun unbind(viewHolder: GroupieViewHolder<AdsVideoBinding>) {
        // Listeners are replaced because the callbacks hold this binding, which the list may now
        // be showing for another item.
        super.unbind(viewHolder)

        val root = viewHolder.binding.root
        val pending = root.getTag(R.id.five_ads) as? FiveAdCustomLayout
        root.setTag(R.id.five_ads, null)
        (pending ?: root.findViewById<FiveAdCustomLayout?>(R.id.five_ads))?.apply {
            setLoadListener(DefaultLoadListener())
            setViewEventListener(DefaultViewEventListener())
        }
        viewHolder.binding.leftContainer.removeAllViews()
    }

    class DefaultLoadListener : LoggingFiveAdLoadListener

    class DefaultViewEventListener : LoggingViewEventListener
}
