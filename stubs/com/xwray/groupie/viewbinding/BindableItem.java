// Stand-in for Groupie's view-binding BindableItem (com.xwray.groupie.viewbinding, not served here): an item that
// binds its row through the view binding that it makes for the row.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

import java.util.List;

public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    protected abstract T initializeViewBinding(View view);

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    /**
     * Forwards to bind(binding, position), unlike Groupie, which throws here.
     */
    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position, List<Object> payloads) {
        bind(viewHolder.binding, position, payloads);
    }

    public abstract void bind(T viewBinding, int position);

    public void bind(T viewBinding, int position, List<Object> payloads) {
        bind(viewBinding, position);
    }
}
