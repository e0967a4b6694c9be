// Stand-in for Groupie's Group (com.xwray.groupie, not served here): a run of items that an adapter or a Section shows.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item<?> getItem(int position);

    /** The item's position inside this group, or -1. */
    int getPosition(Item<?> item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
