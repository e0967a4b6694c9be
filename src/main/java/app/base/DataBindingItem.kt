package app.base

import androidx.databinding.ViewDataBinding
import app.adapter.ItemBindingAdapter as BindableItem
import app.adapter.BindingViewHolder as GroupieViewHolder

/**
 * data binding を利用する際のアイテムクラスで利用できるベースクラス。
 */
abstract class DataBindingItem<T : ViewDataBinding> : BindableItem<T>(), RecyclerItemLifecycleCallbacks<T> {

    /**
     * Runs pending bindings at once so the row shows the new data in the same frame, before layout
     * and measurement, rather than on the next frame.
     */
    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        super.bind(viewHolder, position, payloads)
        viewHolder.binding.executePendingBindings()
    }

    /**
     * Each override names RecyclerItemLifecycleCallbacks explicitly because BindableItem also
     * declares these callbacks, and Kotlin requires a qualified super.
     */
    override fun onRecycled() {
        super<RecyclerItemLifecycleCallbacks>.onRecycled()
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onViewAttachedToWindow(viewHolder)
    }

    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onViewDetachedFromWindow(viewHolder)
    }

    override fun onAttachedToRecyclerView(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onAttachedToRecyclerView(viewHolder)
    }

    override fun onDetachedFromRecyclerView(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onDetachedFromRecyclerView(viewHolder)
    }

    override fun onStopTracking(viewHolder: GroupieViewHolder<T>) {
        super<RecyclerItemLifecycleCallbacks>.onStopTracking(viewHolder)
    }
}
