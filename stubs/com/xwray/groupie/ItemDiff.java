// Part of the Groupie stand-in (com.xwray.groupie, not served here): flattens groups to items and diffs two item lists.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ItemDiff extends DiffUtil.Callback {
    private final List<Item<?>> oldItems;
    private final List<Item<?>> newItems;

    private ItemDiff(List<Item<?>> oldItems, List<Item<?>> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    static DiffUtil.DiffResult calculate(Collection<? extends Group> oldGroups, Collection<? extends Group> newGroups) {
        return DiffUtil.calculateDiff(new ItemDiff(items(oldGroups), items(newGroups)));
    }

    static List<Item<?>> items(Collection<? extends Group> groups) {
        List<Item<?>> items = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) items.add(group.getItem(i));
        }
        return items;
    }

    static int itemCount(Collection<? extends Group> groups) {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    /** The position of item among groups, or -1. */
    static int position(Collection<? extends Group> groups, Item<?> item) {
        int offset = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    /** The position of group's first item among groups, or -1. */
    static int offset(Collection<? extends Group> groups, Group target) {
        int offset = 0;
        for (Group group : groups) {
            if (group == target) return offset;
            offset += group.getItemCount();
        }
        return -1;
    }

    static Item<?> item(Collection<? extends Group> groups, int position) {
        int offset = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position < offset + count) return group.getItem(position - offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " of " + offset + " items");
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).isSameAs(oldItems.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).hasSameContentAs(oldItems.get(oldItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).getChangePayload(newItems.get(newItemPosition));
    }
}
