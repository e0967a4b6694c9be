/*
 * Base class for data-bound list items. It binds through the parent item and then flushes the
 * binding at once. The lifecycle hooks forward to the default implementations in
 * RecyclerItemLifecycleCallbacks, not to the parent item's versions.
 */
package app.base

import androidx.databinding.ViewDataBinding
import app.adapter.ItemBindingAdapter as BindableItem
import app.adapter.BindingViewHolder as GroupieViewHolder

/**
 * data binding を利用する際のアイテムクラスで利用できるベースクラス。
 */
abstract class DataBindingItem<T : ViewDataBinding> : BindableItem<T>(), RecyclerItemLifecycleCallbacks<T> {

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        super.bind(viewHolder, position, payloads)
        // Evaluates pending binding expressions now rather than on the next frame, so the holder
        // already shows this item's values when it is laid out.
        viewHolder.binding.executePendingBindings()
    }

    /**
     * Each override names RecyclerItemLifecycleCallbacks explicitly: the adapter's lifecycle calls
     * these hooks, not BindableItem's own window callbacks.
     */
    override fun onDestroy() {
        super<RecyclerItemLifecycleCallbacks>.onDestroy()
    }

    override fun onAttached(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onAttached(viewHolder)
    }

    override fun onDeactivate(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onDeactivate(viewHolder)
    }

    override fun onActivate(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onActivate(viewHolder)
    }

    override fun onOutOfScreen(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onOutOfScreen(viewHolder)
    }

    override fun onInScreen(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onInScreen(viewHolder)
    }
}
