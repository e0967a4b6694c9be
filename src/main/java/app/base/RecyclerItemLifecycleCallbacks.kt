package app.base

import androidx.databinding.ViewDataBinding
import app.adapter.BindingViewHolder as GroupieViewHolder

// データバインディングで表示するアイテムのライフサイクルコールバック
// すべてデフォルトでは何もしない
interface RecyclerItemLifecycleCallbacks<T: ViewDataBinding> {
    /**
     * Only onRecycled() takes no view holder; every other hook receives the holder bound to T.
     */
    fun onRecycled() {}
    fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<T>) {}
    fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<T>) {}
    fun onAttachedToRecyclerView(viewHolder: GroupieViewHolder<T>) {}
    fun onDetachedFromRecyclerView(viewHolder: GroupieViewHolder<T>) {}
    fun onStopTracking(viewHolder: GroupieViewHolder<T>) {}
}
