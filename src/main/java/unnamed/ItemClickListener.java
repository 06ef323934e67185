/*
 * Toggles a group open or shut when its header is clicked, using the adapter's set of expanded
 * groups as the state. The toggle listener, if set, hears about the group before the set changes;
 * the group's children are then removed from or inserted into the list just after the header.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

public final class ItemClickListener implements View.OnClickListener {
    public final GroupedAdapter owner;
    public final GroupedAdapter.Group groupItem;
    public final GroupedAdapter.GroupViewHolder itemAdapter;

    public ItemClickListener(final GroupedAdapter owner, final GroupedAdapter.Group groupItem, final GroupedAdapter.GroupViewHolder itemAdapter) {
        this.owner = owner;
        this.groupItem = groupItem;
        this.itemAdapter = itemAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        final GroupedAdapter owner = this.owner;
        HashSet hashSet = owner.expandedGroups;
        GroupedAdapter.Group groupItem = this.groupItem;
        boolean isGroupExpanded = hashSet.contains(groupItem);
        GroupedAdapter.OnGroupToggleListener listener = owner.groupToggleListener;
        if (listener != null) {
            listener.onGroupToggle(groupItem);
        }
        // Children sit right after the header: a header at position 4 with 3 children covers
        // positions 5 to 7.
        int itemPosition = this.itemAdapter.getAdapterPosition() + 1;
        if (isGroupExpanded) {
            hashSet.remove(groupItem);
            owner.notifyChildrenRemoved(itemPosition, groupItem.getChildCount());
            return;
        }
        hashSet.add(groupItem);
        owner.observable.notifyItemRangeInserted(itemPosition, groupItem.getChildCount());
    }
}
