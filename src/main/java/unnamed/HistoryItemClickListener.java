package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.moduleuser.R;

import java.util.List;

/**
 * In edit mode, clicks toggle selection. Otherwise a child click opens its URL.
 */
public final class HistoryItemClickListener implements GroupedAdapter.OnItemListener {
    public final HistoryAdapterHolder presenter;

    public HistoryItemClickListener(HistoryAdapterHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChildClick(GroupedAdapter.GroupItem group, Object child) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) group;
        HistoryChildBean childBean = (HistoryChildBean) child;
        // 处理子项点击
        if (presenter.isEditMode()) {
            GroupAdapter adapter = presenter.adapter;
            boolean isSelected = adapter.selectedIds.contains(childBean.getId());
            if (isSelected) {
                adapter.selectedIds.remove(childBean.getId());
                if (adapter.selectedGroups.contains(historyGroupBean.getName())) {
                    adapter.selectedGroups.remove(historyGroupBean.getName());
                }
            } else {
                adapter.selectedIds.add(childBean.getId());
            }
            // The refresh runs after every toggle so the list shows the updated selection.
            adapter.refreshSelection();
        } else {
            HistoryAdapterHolder.openUrl(presenter, childBean.getUrl());
        }
    }

    @Override
    public void onGroupClick(GroupedAdapter.GroupItem group) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) group;
        // 处理分组点击
    }

    @Override
    public boolean onChildLongClick(GroupedAdapter.GroupItem group, Object child) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) group;
        HistoryChildBean childBean = (HistoryChildBean) child;

        // 处理子项长按
        try {
            // The activity must be an AppCompatActivity. Each item's position in this array is the
            // index it gets in the menu, so reordering the array changes which action each
            // position triggers.
            BottomMenu.show((AppCompatActivity) presenter.activity, new String[]{
                    presenter.activity.getResources().getString(R.string.Main_MenuOpenNewTab),
                    presenter.activity.getResources().getString(R.string.Main_MenuCopyLinkUrl),
                    presenter.activity.getResources().getString(R.string.Main_MenuShareLinkUrl),
                    presenter.activity.getResources().getString(R.string.deletehistory),
                    presenter.activity.getResources().getString(R.string.yulan),
                    presenter.activity.getResources().getString(R.string.backopen),
                    presenter.activity.getResources().getString(R.string.add_book)},
                    new HistoryChildMenuListener(this, childBean));
        } catch (Exception e) {
            // Any failure while showing the menu is printed and swallowed.
            e.printStackTrace();
        }
        return false; // 返回 true 表示事件已被处理
    }

    @Override
    public void onGroupCheck(GroupedAdapter.GroupItem group, boolean isChecked) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) group;
        // 处理分组选择
        if (presenter.isEditMode() && isChecked) {
            GroupAdapter adapter = presenter.adapter;
            boolean isSelected = adapter.selectedGroups.contains(historyGroupBean.getName());
            if (isSelected) {
                adapter.selectedGroups.remove(historyGroupBean.getName());
                // 取消选中所有子项
                List<HistoryChildBean> children = (List<HistoryChildBean>) historyGroupBean.getList();
                // All children of the group are removed from or added to selectedIds together with
                // the group.
                for (int i = 0; i < children.size(); i++) {
                    adapter.selectedIds.remove(children.get(i).getId());
                }
            } else {
                adapter.selectedGroups.add(historyGroupBean.getName());
                // 选中所有子项
                List<HistoryChildBean> children = (List<HistoryChildBean>) historyGroupBean.getList();
                for (int i = 0; i < children.size(); i++) {
                    adapter.selectedIds.add(children.get(i).getId());
                }
            }
            adapter.refreshSelection();
        }


    }

    @Override
    public void onGroupDelete(GroupedAdapter.GroupItem group) {
        HistoryGroupBean historyGroupBean = (HistoryGroupBean) group;
        // 处理分组删除
        ClipboardUtil.showConfirmDialog(presenter.getContext(), R.string.tip, R.string.clear_today, new ClearGroupCallback(presenter, historyGroupBean));
    }
}
