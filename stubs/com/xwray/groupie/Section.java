// Stand-in for Groupie's Section (com.xwray.groupie, not served here): groups under an optional header and footer,
// hidden when empty if asked, updated by diffing.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group, GroupDataObserver {
    private final List<Group> children = new ArrayList<>();
    private Group header;
    private Group footer;
    private boolean hideWhenEmpty;
    private GroupDataObserver parent;

    public Section() {
    }

    /** Header, children and footer as they show; none while hidden. */
    private List<Group> shown() {
        List<Group> groups = new ArrayList<>();
        if (hideWhenEmpty && ItemDiff.itemCount(children) == 0) return groups;
        if (header != null) groups.add(header);
        groups.addAll(children);
        if (footer != null) groups.add(footer);
        return groups;
    }

    private int childOffset() {
        return header == null ? 0 : header.getItemCount();
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        // Reports the whole section as changed, as addAll, clear and the header and footer setters
        // here do; Groupie's Section reports just the inserted or removed ranges.
        notifyParentChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        notifyParentChanged();
    }

    public int getGroupCount() {
        return children.size();
    }

    public void clear() {
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        notifyParentChanged();
    }

    /** Replaces the children, telling the parent only what the diff changed. */
    public void update(Collection<? extends Group> groups) {
        boolean wasHidden = hideWhenEmpty && ItemDiff.itemCount(children) == 0;
        boolean willHide = hideWhenEmpty && ItemDiff.itemCount(groups) == 0;
        DiffUtil.DiffResult diff = ItemDiff.calculate(children, groups);
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        children.addAll(groups);
        for (Group group : groups) group.registerGroupDataObserver(this);
        if (wasHidden != willHide) {
            notifyParentChanged();
            return;
        }
        if (willHide) return;
        final int offset = childOffset();
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                if (parent != null) parent.onItemRangeInserted(Section.this, offset + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                if (parent != null) parent.onItemRangeRemoved(Section.this, offset + position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                if (parent != null) parent.onItemMoved(Section.this, offset + fromPosition, offset + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                if (parent != null) parent.onItemRangeChanged(Section.this, offset + position, count, payload);
            }
        });
    }

    public Group getHeader() {
        return header;
    }

    public void setHeader(Group header) {
        if (this.header != null) this.header.unregisterGroupDataObserver(this);
        this.header = header;
        header.registerGroupDataObserver(this);
        notifyParentChanged();
    }

    public Group getFooter() {
        return footer;
    }

    public void setFooter(Group footer) {
        if (this.footer != null) this.footer.unregisterGroupDataObserver(this);
        this.footer = footer;
        footer.registerGroupDataObserver(this);
        notifyParentChanged();
    }

    public boolean getHideWhenEmpty() {
        return hideWhenEmpty;
    }

    public void setHideWhenEmpty(boolean hide) {
        // Notifies even when the flag is unchanged or the section has items; Groupie's Section
        // notifies only when this changes what shows.
        hideWhenEmpty = hide;
        notifyParentChanged();
    }

    private void notifyParentChanged() {
        if (parent != null) parent.onChanged(this);
    }

    @Override
    public int getItemCount() {
        return ItemDiff.itemCount(shown());
    }

    @Override
    public Item<?> getItem(int position) {
        return ItemDiff.item(shown(), position);
    }

    @Override
    public int getPosition(Item<?> item) {
        return ItemDiff.position(shown(), item);
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        // Keeps a single observer, so a second registration replaces the first; Groupie's Section
        // keeps a list of them and rejects the same one twice.
        parent = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        if (parent == observer) parent = null;
    }

    // A child changed: pass it on at the child's place in this section, or as a whole change while it isn't shown.

    private int offsetOf(Group group) {
        return ItemDiff.offset(shown(), group);
    }

    @Override
    public void onChanged(Group group) {
        notifyParentChanged();
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset < 0 || parent == null) notifyParentChanged();
        else parent.onItemRangeInserted(this, offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset < 0 || parent == null) notifyParentChanged();
        else parent.onItemRangeRemoved(this, offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int offset = offsetOf(group);
        if (offset >= 0 && parent != null) parent.onItemRangeChanged(this, offset + positionStart, itemCount, payload);
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int offset = offsetOf(group);
        if (offset < 0 || parent == null) notifyParentChanged();
        else parent.onItemMoved(this, offset + fromPosition, offset + toPosition);
    }
}
