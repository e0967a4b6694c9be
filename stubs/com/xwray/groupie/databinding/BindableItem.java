// Stand-in for Groupie's data-binding BindableItem (com.xwray.groupie.databinding, not served here): an item that
// binds its row through the row's data binding.
package com.xwray.groupie.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xwray.groupie.Item;

import java.util.List;

public abstract class BindableItem<T extends ViewDataBinding> extends Item<GroupieViewHolder<T>> {

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        T binding = DataBindingUtil.bind(itemView);
        return new GroupieViewHolder<>(binding);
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
