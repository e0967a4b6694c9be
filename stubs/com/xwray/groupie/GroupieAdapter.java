// Stand-in for Groupie's GroupieAdapter (com.xwray.groupie, not served here): a GroupAdapter of plain view holders.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
