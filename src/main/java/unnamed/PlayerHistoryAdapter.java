/*
 * Grouped history adapter: group rows show a name and checkbox, child rows show a
 * HistoryPlayerItem's title, two text fields and a link. selectionMode, switched through
 * setSelectionMode, decides whether checkboxes are visible. Their checked state comes from the
 * inherited selectedGroupNames and selectedChildIds. onCreateChildViewHolder and both onBind
 * methods just forward to createChildHolder, bindChildViewHolder and bindGroupViewHolder.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.util.ArrayList;
import java.util.List;

public final class PlayerHistoryAdapter extends GroupAdapter {
    public boolean selectionMode;

    public PlayerHistoryAdapter(ArrayList groups) {
        super(groups);
    }

    @Override
    public final void bindChildViewHolder(GroupAdapter.ChildHolder childHolder, HistoryChildBean child) {
        final ChildViewHolder holder = (ChildViewHolder) childHolder;

        // Every child must be a HistoryPlayerItem; any other HistoryChildBean throws
        // ClassCastException.
        final HistoryPlayerItem historyItem = (HistoryPlayerItem) child;
        TextView titleView = holder.titleView;
        final AppCompatCheckBox checkBox = holder.checkBox;
        TextView urlView = holder.originUrlView;
        titleView.setText(historyItem.getTitle());
        // White text in night mode, black otherwise.
        titleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        // durationView gets getDescUrl and urlView gets getDescDuring, matching
        // createChildHolder's wiring to the HistoryRow_Url and during views; an exception here is
        // only printed, so the rest of the row still binds.
        try {
            holder.durationView.setText(historyItem.getDescUrl());
            holder.urlView.setText(historyItem.getDescDuring());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener goes on originUrlView (local urlView), which is hidden below unless the
        // origin URL starts with http.
        urlView.setOnClickListener(new HistoryItemClickListener3(holder, historyItem));

        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            Long id = child.getId();
            // Checked state is looked up by the child's id on every bind, so a recycled row always
            // shows the state of its current item.
            checkBox.setChecked((selectedChildIds.contains(id)));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(historyItem.getOriginurl()) || !historyItem.getOriginurl().startsWith("http")) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void bindGroupViewHolder(GroupAdapter.GroupHolder holder, final HistoryGroupBean group) {
        holder.nameView.setText(group.getName());
        holder.checkBox.setOnClickListener(new HistoryGroupClickListener(this, group));
        // Checked state is keyed by group name, so two groups with the same name share it.
        holder.checkBox.setChecked(selectedGroupNames.contains(group.getName()));
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setSelectionMode(boolean selected) {
        // notifyDataSetChanged rebinds every row so each checkbox picks up the new visibility.
        selectionMode = selected;
        notifyDataSetChanged();
    }

    @Override
    public final GroupAdapter.ChildHolder createChildHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_player_row, parent, false);
        ChildViewHolder holder = new ChildViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.HistoryRow_Title);
        holder.durationView = (TextView) view.findViewById(R.id.HistoryRow_Url);
        holder.urlView = (TextView) view.findViewById(R.id.during);
        holder.originUrlView = (TextView) view.findViewById(R.id.tv_originurl);
        holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.acb_select);

        return holder;
    }

    /**
     * Counts flat positions with one slot per group header followed by its children; e.g. the
     * second child of the first group is at 2. The matching child is also removed from its group's
     * list before returning, and -1 comes back when groups is null or no id matches.
     */
    @Override
    public final int findPositionOfChild(Long id) {
        int pos = 0;
        if (groups != null) {
            for (final HistoryGroupBean group : (ArrayList<HistoryGroupBean>) groups) {
                final List<HistoryChildBean> list = group.getList();
                pos += 1;
                if (list != null) {
                    for (HistoryChildBean it : list) {
                        if (it.getId() == id.longValue()) {
                            list.remove(it);
                            return pos;
                        }
                        ++pos;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Holds the five row views; createChildHolder assigns them after construction.
     */
    public static final class ChildViewHolder extends GroupAdapter.ChildHolder {  //这是哪位才是历史列表里的子view 下属的某个item
        public AppCompatCheckBox checkBox;
        public TextView titleView;
        public TextView urlView;
        public TextView originUrlView;
        public TextView durationView;

        public ChildViewHolder(View parent) {
            super(parent);
        }
    }

    @Override
    public final boolean getSelectionMode() {
        return selectionMode;
    }

    @Override
    public final GroupAdapter.ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent);
    }

    @Override
    public final void onBindChildViewHolder(GroupAdapter.ChildHolder holder, HistoryGroupBean group, HistoryChildBean child) {
        GroupAdapter.ChildHolder childHolder = holder;
        HistoryGroupBean historyGroupBean = group;
        bindChildViewHolder(childHolder, child);
    }

    @Override
    public final void onBindGroupViewHolder(GroupAdapter.GroupHolder holder, HistoryGroupBean group, boolean expanded) {
        GroupAdapter.GroupHolder groupHolder = holder;
        bindGroupViewHolder(groupHolder, group);
    }
}
