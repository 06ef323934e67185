package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A list of groups, each row of a group followed by its children while the group is open. Groups
 * start open; a tap on a group row opens or closes it unless the listener takes the tap.
 */
public abstract class ExpandableAdapter<G extends ExpandableAdapter.Group<C>, C,
        GVH extends ExpandableAdapter.ExpandableGroupHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Group<C> {
        int getChildCount();

        C getChild(int index);
    }

    public interface ExpandListener<G, C> {
        default boolean onInterceptGroupClick(G group, boolean isExpand) {
            return false;
        }

        default void onGroupClicked(G group, boolean isExpand) {
        }

        default boolean onGroupLongClicked(G group) {
            return false;
        }

        default boolean onGroupLongClick(G group, boolean longClick) {
            return false;
        }

        default boolean onGroupLongClick(G group) {
            return false;
        }

        default boolean onGroupSelectChanged(G group, boolean selected) {
            return false;
        }

        default void onGroupCheck(G group, boolean checked) {
        }

        default void onGroupExpandChanged(G group, boolean expanded) {
        }

        default void onChildClick(G group, C child) {
        }

        default boolean onChildLongClicked(G group, C child) {
            return false;
        }

        default boolean onChildLongClick(G group, C child) {
            return false;
        }
    }

    public abstract static class ExpandableGroupHolder extends RecyclerView.ViewHolder {
        public ExpandableGroupHolder(View itemView) {
            super(itemView);
        }

        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
        }
    }

    private final Map<G, Boolean> collapsed = new IdentityHashMap<>();
    private final Set<Integer> groupViewTypes = new HashSet<>();
    private ExpandListener<G, C> listener;

    public abstract int getGroupCount();

    public abstract G getGroupItem(int index);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, G group, boolean expand);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, G group, C child);

    protected int getGroupViewType(G group) {
        return 1;
    }

    protected int getChildViewType(G group, C child) {
        return 2;
    }

    public void setListener(ExpandListener<G, C> listener) {
        this.listener = listener;
    }

    public boolean isExpand(G group) {
        return !collapsed.containsKey(group);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The adapter position of the row of the group at groupIndex. */
    public int getGroupAdapterPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex && i < getGroupCount(); i++) {
            position += rowsOf(getGroupItem(i));
        }
        return position;
    }

    private int rowsOf(G group) {
        return 1 + (isExpand(group) ? group.getChildCount() : 0);
    }

    /** {groupIndex, childIndex}; childIndex is -1 for a group row. */
    private int[] locate(int position) {
        for (int i = 0; i < getGroupCount(); i++) {
            G group = getGroupItem(i);
            int rows = rowsOf(group);
            if (position < rows) {
                return new int[]{i, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += rowsOf(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        G group = getGroupItem(at[0]);
        if (at[1] < 0) {
            int type = getGroupViewType(group);
            groupViewTypes.add(type);
            return type;
        }
        return getChildViewType(group, group.getChild(at[1]));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (groupViewTypes.contains(viewType)) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final G group = getGroupItem(at[0]);
        if (at[1] < 0) {
            final GVH groupHolder = (GVH) holder;
            groupHolder.itemView.setOnClickListener(v -> toggle(group, groupHolder));
            groupHolder.itemView.setOnLongClickListener(v -> listener != null
                    && (listener.onGroupLongClicked(group) || listener.onGroupLongClick(group)
                    || listener.onGroupLongClick(group, true)));
            onBindGroupViewHolder(groupHolder, group, isExpand(group));
        } else {
            final C child = group.getChild(at[1]);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChildClick(group, child);
                }
            });
            holder.itemView.setOnLongClickListener(v -> listener != null
                    && (listener.onChildLongClicked(group, child) || listener.onChildLongClick(group, child)));
            onBindChildViewHolder((CVH) holder, group, child);
        }
    }

    private void toggle(G group, GVH holder) {
        boolean expanded = isExpand(group);
        if (listener != null && listener.onInterceptGroupClick(group, expanded)) {
            return;
        }
        if (expanded) {
            collapsed.put(group, Boolean.TRUE);
        } else {
            collapsed.remove(group);
        }
        holder.onExpandStatusChanged(this, !expanded);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onGroupClicked(group, !expanded);
            listener.onGroupExpandChanged(group, !expanded);
        }
    }
}
