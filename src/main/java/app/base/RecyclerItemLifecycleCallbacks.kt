package app.base

import androidx.databinding.ViewDataBinding
import com.xwray.groupie.databinding.GroupieViewHolder

// データバインディングで表示するアイテムのライフサイクルコールバック
// すべてデフォルトでは何もしない
interface RecyclerItemLifecycleCallbacks<T: ViewDataBinding> {
    /**
     * Only recycle() takes no view holder; every other hook receives the holder bound to T.
     */
    fun recycle() {}
    fun onAttached(viewHolder: GroupieViewHolder<T>) {}
    fun onDetached(viewHolder: GroupieViewHolder<T>) {}
    fun onBind(viewHolder: GroupieViewHolder<T>) {}
    fun onUnbind(viewHolder: GroupieViewHolder<T>) {}
    fun onRecycled(viewHolder: GroupieViewHolder<T>) {}
}
