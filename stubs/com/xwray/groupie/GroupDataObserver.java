// Stand-in for Groupie's GroupDataObserver (com.xwray.groupie, not served here): how a group tells its parent that it changed.
package com.xwray.groupie;

public interface GroupDataObserver {
    void onChanged(Group group);

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);

    void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload);

    void onItemMoved(Group group, int fromPosition, int toPosition);
}
