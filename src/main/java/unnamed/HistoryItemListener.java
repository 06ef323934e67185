/*
 * Handles taps on an expandable history list of HistoryGroupBean groups and HistoryChildBean
 * children, working on the selectedChildIds and selectedGroupNames sets of the fragment's adapter.
 * In selection mode a child tap toggles that child's id, and a group check toggles the group's
 * name together with every child id; each is followed by adapter.refresh(). A long press on a
 * child opens a six-item bottom menu, and a long press on a group shows a confirmation with the
 * clear_today message.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.moduleuser.R;

public final class HistoryItemListener implements ExpandableGroups.Listener {
    public final BaseGroupFragment fragment;

    public HistoryItemListener(BaseGroupFragment baseGroupFragment) {
        this.fragment = baseGroupFragment;
    }

    @Override
    public final void onChildClick(ExpandableGroups.Node node, Object obj) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) node;
        HistoryChildBean historyChildBean = (HistoryChildBean) obj;
        BaseGroupFragment baseGroupFragment = this.fragment;
        if (baseGroupFragment.isSelectionMode()) {
            // Deselecting a child also drops its group's name, so a group stays named only while
            // it is wholly selected. Selecting a child never adds the group name, even when it
            // completes the group.
            if (baseGroupFragment.adapter.selectedChildIds.contains(historyChildBean.getId())) {
                baseGroupFragment.adapter.selectedChildIds.remove(historyChildBean.getId());
                if (baseGroupFragment.adapter.selectedGroupNames.contains(historyGroupBean.getName())) {
                    baseGroupFragment.adapter.selectedGroupNames.remove(historyGroupBean.getName());
                }
            } else {
                baseGroupFragment.adapter.selectedChildIds.add(historyChildBean.getId());
            }
            baseGroupFragment.adapter.refresh();
            return;
        }
        // Outside selection mode a tap opens the child's URL through the fragment.
        BaseGroupFragment.openUrl(baseGroupFragment, historyChildBean.getUrl());
    }

    @Override
    public final boolean onChildLongClick(ExpandableGroups.Node node, Object obj) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) node;
        HistoryChildBean historyChildBean = (HistoryChildBean) obj;
        String[] strArr = new String[6];
        try {
            strArr[0] = this.fragment.activity.getResources().getString(R.string.Main_MenuOpenNewTab);
            strArr[1] = this.fragment.activity.getResources().getString(R.string.Main_MenuCopyLinkUrl);
            strArr[2] = this.fragment.activity.getResources().getString(R.string.Main_MenuShareLinkUrl);
            strArr[3] = this.fragment.activity.getResources().getString(R.string.deletehistory);
            strArr[4] = this.fragment.activity.getResources().getString(R.string.yulan);
            strArr[5] = this.fragment.activity.getResources().getString(R.string.backopen);
            BottomMenu.show((AppCompatActivity) this.fragment.activity, strArr, new MenuItemClickListener(this, historyChildBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not the menu was shown.
        return false;
    }

    @Override
    public final void onGroupCheckedChange(ExpandableGroups.Node node, boolean checked) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) node;
        BaseGroupFragment baseGroupFragment = this.fragment;
        // Only checked events in selection mode act, and each one toggles. A group already named
        // is removed along with all its child ids; otherwise it is added along with them. For
        // example, a three-child group adds one name and three ids.
        if (baseGroupFragment.isSelectionMode() && checked) {
            if (baseGroupFragment.adapter.selectedGroupNames.contains(historyGroupBean.getName())) {
                baseGroupFragment.adapter.selectedGroupNames.remove(historyGroupBean.getName());
                for (HistoryChildBean child : historyGroupBean.getList()) {
                    baseGroupFragment.adapter.selectedChildIds.remove(child.getId());
                }
            } else {
                baseGroupFragment.adapter.selectedGroupNames.add(historyGroupBean.getName());
                for (HistoryChildBean child : historyGroupBean.getList()) {
                    baseGroupFragment.adapter.selectedChildIds.add(child.getId());
                }
            }
            baseGroupFragment.adapter.refresh();
        }
    }

    @Override
    public final void onGroupClick(ExpandableGroups.Node node) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) node;
    }

    @Override
    public final void onGroupLongClick(ExpandableGroups.Node node) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) node;
        BaseGroupFragment baseGroupFragment = this.fragment;
        ClipboardUtil.showConfirm(baseGroupFragment.getContext(), R.string.tip, R.string.clear_today, new TodayHistoryListener(baseGroupFragment, historyGroupBean));
    }
}
