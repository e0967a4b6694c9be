/*
 * Groupie adapter that forwards visibility and attach or detach events to items that implement
 * RecyclerItemLifecycleCallbacks and are bound through a BindingViewHolder. When a view attaches,
 * activation is posted with no delay on the RecyclerView's handler and the runnable is kept in
 * pendingRunnables under the adapter position. If the view detaches before the runnable runs, the
 * activation is cancelled and no deactivation is sent. A tracker held in a TrackerHolder is
 * attached with the RecyclerView and started or stopped by resume and pause, and dispatchDestroy
 * must be called by the owner to send onDestroy to the items.
 */
package app.base

import android.os.Handler
import android.util.SparseArray
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.ui.ext.toItemList
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.adapter.BindingViewHolder

open class LifecycleRecyclerAdapter : GroupieAdapter(), ScreenTrackable {

    /**
     * Set only while attached; when it is null the handler is null too, so nothing is scheduled
     * and activate or deactivate find no holder.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Activations posted but not yet run, keyed by the adapter position captured at attach time.
     */
    private val pendingRunnables: SparseArray<Runnable> = SparseArray()

    override var tracker: CallbackRegistryHolder?
        get() = delegate.tracker
        set(value) { delegate.tracker = value }

    private val delegate = TrackerHolder()

    private val attachedHandler: Handler?
        get() = recyclerView?.handler

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The tracker is attached before the RecyclerView reference is stored, and on detach it is
        // detached before the reference is cleared.
        attachTracker(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        detachTracker(recyclerView)
        this.recyclerView = null
    }

    override fun resume() {
        tracker?.start()
    }

    override fun pause() {
        tracker?.stop()
    }

    override fun onInScreen(viewHolder: GroupieViewHolder) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("GroupieAdapter\tonInScreen: pos=${viewHolder.adapterPosition}, item=${viewHolder.item.javaClass.simpleName}")
        (viewHolder as? BindingViewHolder<ViewDataBinding>)?.let {
            (it.item as? RecyclerItemLifecycleCallbacks<ViewDataBinding>)?.onInScreen(it)
        }
    }

    override fun onOutOfScreen(viewHolder: GroupieViewHolder) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("GroupieAdapter\tonOutOfScreen: pos=${viewHolder.adapterPosition}, item=${viewHolder.item.javaClass.simpleName}")
        (viewHolder as? BindingViewHolder<ViewDataBinding>)?.let {
            (it.item as? RecyclerItemLifecycleCallbacks<ViewDataBinding>)?.onOutOfScreen(it)
        }
    }

    override fun onViewAttachedToWindow(holder: GroupieViewHolder) {
        super.onViewAttachedToWindow(holder)
        Logger.tag("lifecycle(${javaClass.simpleName})").verbose("GroupieAdapter\tonAttached: pos=${holder.adapterPosition}, item=${holder.item.javaClass.simpleName}")
        // The position is captured now; the posted runnable activates whatever holder sits at this
        // position when it runs and removes the same key.
        val position = holder.adapterPosition
        val item = holder.item

        attachedHandler?.let {
            val runnable = object : Runnable {
                override fun run() {
                    this@LifecycleRecyclerAdapter.activateItem(item, position)
                    pendingRunnables.remove(position)
                }
            }
            // A zero delay still defers activation to a later message on the RecyclerView's
            // looper, after the current attach call returns, which is what gives a quick detach
            // the chance to cancel it.
            it.postDelayed(runnable, 0)
            pendingRunnables.put(position, runnable)
        }
    }

    override fun onViewDetachedFromWindow(holder: GroupieViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Logger.tag("lifecycle(${javaClass.simpleName})").verbose("GroupieAdapter\tonDetached: pos=${holder.adapterPosition}, item=${holder.item.javaClass.simpleName}")
        // Example: a holder attached at position 5 and detached before its runnable runs finds key
        // 5, so the callback is removed and neither activate nor deactivate is sent; once the
        // runnable has run, key 5 is gone and deactivateItem is called.
        val position = holder.adapterPosition
        // A still pending activation is cancelled instead of deactivating the item
        if (pendingRunnables.indexOfKey(position) >= 0) {
            pendingRunnables[position]?.let {
                attachedHandler?.removeCallbacks(it)
            }
            pendingRunnables.remove(position)
        } else {
            val item = holder.item
            deactivateItem(item, position)
        }
    }

    /**
     * The item argument is only logged; the callback goes to the item of the holder found at
     * position now, and nothing happens if no BindingViewHolder is there.
     */
    open fun activateItem(item: Item<*>, position: Int) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("GroupieAdapter\tonActivate: pos=$position, item=${item.javaClass.simpleName}")
        (recyclerView?.findViewHolderForAdapterPosition(position) as? BindingViewHolder<ViewDataBinding>)?.let {
            (it.item as? RecyclerItemLifecycleCallbacks<ViewDataBinding>)?.onActivate(it)
        }
    }

    /**
     * Looks up the holder by position in the same way as activateItem, so it only reaches a holder
     * still laid out at that position.
     */
    open fun deactivateItem(item: Item<*>, position: Int) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("GroupieAdapter\tonDeactivate: pos=$position, item=${item.javaClass.simpleName}")
        (recyclerView?.findViewHolderForAdapterPosition(position) as? BindingViewHolder<ViewDataBinding>)?.let {
            (it.item as? RecyclerItemLifecycleCallbacks<ViewDataBinding>)?.onDeactivate(it)
        }
    }

    /**
     * Sends onDestroy to each item from toItemList that implements the callbacks, whether or not
     * it is on screen; an empty adapter does nothing.
     */
    fun dispatchDestroy() {
        toItemList().filterIsInstance<RecyclerItemLifecycleCallbacks<*>>().forEach {
            it.onDestroy()
        }
    }
}
