package unnamed;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import app.web.ActivityLauncher;

/**
 * Video history rows: in selection mode taps check children and groups, otherwise a tap plays the
 * recorded video.
 */
public final class AdapterListener implements ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean> {
    public final HistoryGroupFragment fragment;

    public AdapterListener(HistoryGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupCheck(HistoryGroupBean group, boolean checked) {
        GroupAdapter adapter = fragment.adapter;
        if (!fragment.isEditMode() || !checked) {
            return;
        }
        // A group check toggles the group and every child in it.
        if (adapter.selectedGroupNames.contains(group.getName())) {
            adapter.selectedGroupNames.remove(group.getName());
            for (HistoryChildBean child : group.getList()) {
                adapter.selectedChildIds.remove(child.getId());
            }
        } else {
            adapter.selectedGroupNames.add(group.getName());
            for (HistoryChildBean child : group.getList()) {
                adapter.selectedChildIds.add(child.getId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onChildClick(HistoryGroupBean group, HistoryChildBean child) {
        GroupAdapter adapter = fragment.adapter;
        if (fragment.isEditMode()) {
            if (adapter.selectedChildIds.contains(child.getId())) {
                adapter.selectedChildIds.remove(child.getId());
                adapter.selectedGroupNames.remove(group.getName());
            } else {
                adapter.selectedChildIds.add(child.getId());
            }
            adapter.notifyDataSetChanged();
        } else {
            ActivityLauncher.startVideoActivity(fragment.getContext(), child.getUrl(), child.getTitle());
        }
    }
}
