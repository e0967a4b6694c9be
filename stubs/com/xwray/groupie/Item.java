// Stand-in for Groupie's Item (com.xwray.groupie, not served here): one row of a GroupAdapter, a group of one.
package com.xwray.groupie;

import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);
    private final long id;
    private GroupDataObserver parent;

    public Item() {
        id = ID_COUNTER.decrementAndGet();
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /**
     * Empty here, so the holder keeps its item after unbinding; Groupie's Item calls the holder's
     * unbind, which clears it.
     */
    public void unbind(VH viewHolder) {
    }

    public void onViewAttachedToWindow(VH viewHolder) {
    }

    public void onViewDetachedFromWindow(VH viewHolder) {
    }

    public long getId() {
        return id;
    }

    public int getViewType() {
        return getLayout();
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public boolean isSameAs(Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }

    public Object getChangePayload(Item<?> newItem) {
        return null;
    }

    public void notifyChanged(Object payload) {
        if (parent != null) parent.onItemRangeChanged(this, 0, 1, payload);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        return this;
    }

    @Override
    public int getPosition(Item<?> item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        parent = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        // Clears the parent only for the observer it holds; Groupie's Item clears it whichever
        // observer is passed.
        if (parent == observer) parent = null;
    }
}
