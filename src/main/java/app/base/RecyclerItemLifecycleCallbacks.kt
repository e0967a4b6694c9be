package app.base

import androidx.databinding.ViewDataBinding
import app.adapter.BindingViewHolder as GroupieViewHolder

// データバインディングで表示するアイテムのライフサイクルコールバック
// すべてデフォルトでは何もしない
interface RecyclerItemLifecycleCallbacks<T: ViewDataBinding> {
    /**
     * Only onDestroy() takes no view holder; every other hook receives the holder bound to T.
     */
    fun onDestroy() {}
    fun onAttached(viewHolder: GroupieViewHolder<T>) {}
    fun onDeactivate(viewHolder: GroupieViewHolder<T>) {}
    fun onActivate(viewHolder: GroupieViewHolder<T>) {}
    fun onOutOfScreen(viewHolder: GroupieViewHolder<T>) {}
    fun onInScreen(viewHolder: GroupieViewHolder<T>) {}
}
