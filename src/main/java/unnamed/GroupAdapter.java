package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Day-grouped history list with a selection mode: checked children by id, checked groups by name.
 * With no groups it shows the one row that onDataChangeListener makes, if one is set.
 */
public class GroupAdapter extends ExpandableAdapter<HistoryGroupBean, HistoryChildBean, GroupAdapter.GroupHolder, GroupAdapter.ChildHolder> {

    private static final int TYPE_EMPTY = 3;

    public ArrayList groups;
    /** Groups shown open. */
    public final ArrayList<HistoryGroupBean> items = new ArrayList<>();
    public final HashSet<Long> selectedChildIds = new HashSet<>();
    public final HashSet<String> selectedGroupNames = new HashSet<>();
    public ViewHolderFactory onDataChangeListener;
    public boolean initialized;
    private boolean selection;

    public GroupAdapter(ArrayList groups) {
        this.groups = groups == null ? new ArrayList() : groups;
        this.initialized = true;
    }

    public static class GroupHolder extends ExpandableAdapter.ExpandableGroupHolder {
        public TextView nameView;
        public CheckBox checkBox;

        public GroupHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_date);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }

    public static class ChildHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView url;
        public TextView time;
        public CheckBox checkBox;

        public ChildHolder(View itemView) {
            super(itemView);
        }
    }

    public ExpandListener<HistoryGroupBean, HistoryChildBean> itemListener;

    @Override
    public void setListener(ExpandListener<HistoryGroupBean, HistoryChildBean> listener) {
        super.setListener(listener);
        itemListener = listener;
    }

    public boolean getSelectionMode() {
        return selection;
    }

    public void setSelectionMode(boolean selected) {
        selection = selected;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public HistoryGroupBean getGroupItem(int index) {
        return (HistoryGroupBean) groups.get(index);
    }

    @Override
    public GroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_group_layer, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupHolder holder, HistoryGroupBean group, boolean expand) {
        bindGroupViewHolder(holder, group);
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent);
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, HistoryGroupBean group, HistoryChildBean child) {
        bindChildViewHolder(holder, child);
    }

    public ChildHolder createChildHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_child_layer, parent, false);
        ChildHolder holder = new ChildHolder(view);
        holder.icon = view.findViewById(R.id.iv_icon);
        holder.title = view.findViewById(R.id.tv_title);
        holder.url = view.findViewById(R.id.tv_url);
        holder.time = view.findViewById(R.id.tv_time);
        holder.checkBox = view.findViewById(R.id.cb_select);
        return holder;
    }

    public void bindGroupViewHolder(GroupHolder holder, HistoryGroupBean group) {
        holder.nameView.setText(group.getName());
        holder.checkBox.setOnClickListener(new HistoryGroupClickListener(this, group));
        holder.checkBox.setChecked(selectedGroupNames.contains(group.getName()));
        holder.checkBox.setVisibility(selection ? View.VISIBLE : View.GONE);
    }

    public void bindChildViewHolder(ChildHolder holder, HistoryChildBean child) {
        holder.title.setText(child.getTitle());
        holder.url.setText(child.getDescUrl());
        holder.time.setText(child.getDescData());
        holder.checkBox.setVisibility(selection ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedChildIds.contains(child.getId()));
    }

    /**
     * The flat position of the child with this id, after removing it from its group; -1 when absent.
     */
    public int findPositionOfChild(Long id) {
        int pos = 0;
        for (Object o : groups) {
            List<HistoryChildBean> list = ((HistoryGroupBean) o).getList();
            pos++;
            for (HistoryChildBean child : list) {
                if (child.getId() == id) {
                    list.remove(child);
                    return pos;
                }
                pos++;
            }
        }
        return -1;
    }

    private boolean showsEmpty() {
        return groups.isEmpty() && onDataChangeListener != null;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return onDataChangeListener.createViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderFactory.Holder) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
