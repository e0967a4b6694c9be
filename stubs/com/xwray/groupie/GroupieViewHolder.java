// Stand-in for Groupie's GroupieViewHolder (com.xwray.groupie, not served here): a row's view and the item bound to it.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item<?> item;

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    void bind(Item<?> item) {
        this.item = item;
    }

    void unbind() {
        item = null;
    }

    public Item<?> getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
