/*
 * Handles clicks on a grouped history list through the presenter. In edit mode, child clicks and
 * group checks toggle entries in the adapter's selectedChildIds and selectedGroupNames and then
 * refresh it. Outside edit mode a child click opens its URL. A child long press shows a bottom
 * menu handled by HistoryChildMenuListener, and a group long press shows a confirm dialog whose
 * listener gets the presenter and that group.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.moduleuser.R;

import java.util.List;

public final class HistoryItemClickListener implements ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean> {
    public final HistoryAdapterHolder presenter;

    public HistoryItemClickListener(HistoryAdapterHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChildClick(HistoryGroupBean group, HistoryChildBean child) {
        HistoryGroupBean historyGroupBean = group;
        HistoryChildBean childBean = child;
        // 处理子项点击
        if (presenter.isEditMode()) {
            GroupAdapter adapter = presenter.adapter;
            // Unselecting a child also unmarks its group, which is no longer fully selected;
            // selecting a child never re-marks the group, even when all its children end up
            // selected.
            boolean isSelected = adapter.selectedChildIds.contains(childBean.getId());
            if (isSelected) {
                adapter.selectedChildIds.remove(childBean.getId());
                if (adapter.selectedGroupNames.contains(historyGroupBean.getName())) {
                    adapter.selectedGroupNames.remove(historyGroupBean.getName());
                }
            } else {
                adapter.selectedChildIds.add(childBean.getId());
            }
            // refresh runs after every edit-mode toggle so the list reflects the changed
            // selections.
            adapter.refresh();
        } else {
            HistoryAdapterHolder.openUrl(presenter, childBean.getUrl());
        }
    }

    public void onGroupClick(HistoryGroupBean group) {
        HistoryGroupBean historyGroupBean = group;
        // 处理分组点击
    }

    @Override
    public boolean onChildLongClick(HistoryGroupBean group, HistoryChildBean child) {
        HistoryGroupBean historyGroupBean = group;
        HistoryChildBean childBean = child;

        // 处理子项长按
        try {
            // presenter.getContext() must be an AppCompatActivity; a failed cast or resource
            // lookup is caught and printed, and no menu appears. The array order is the order of
            // the seven menu entries.
            BottomMenu.show((AppCompatActivity) presenter.getContext(), new String[]{
                    presenter.getContext().getResources().getString(R.string.Main_MenuOpenNewTab),
                    presenter.getContext().getResources().getString(R.string.Main_MenuCopyLinkUrl),
                    presenter.getContext().getResources().getString(R.string.Main_MenuShareLinkUrl),
                    presenter.getContext().getResources().getString(R.string.deletehistory),
                    presenter.getContext().getResources().getString(R.string.yulan),
                    presenter.getContext().getResources().getString(R.string.backopen),
                    presenter.getContext().getResources().getString(R.string.add_book)},
                    new HistoryChildMenuListener(this, childBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false; // 返回 true 表示事件已被处理
    }

    @Override
    public void onGroupCheck(HistoryGroupBean group, boolean isChecked) {
        HistoryGroupBean historyGroupBean = group;
        // 处理分组选择
        if (presenter.isEditMode() && isChecked) {
            GroupAdapter adapter = presenter.adapter;
            boolean isSelected = adapter.selectedGroupNames.contains(historyGroupBean.getName());
            // E.g. a marked group with three children is unmarked and all three ids removed; an
            // unmarked one is marked and all three ids added.
            if (isSelected) {
                adapter.selectedGroupNames.remove(historyGroupBean.getName());
                // 取消选中所有子项
                List<HistoryChildBean> children = historyGroupBean.getList();
                // Children are removed by id even if they were picked one by one before the group
                // was marked.
                for (int i = 0; i < children.size(); i++) {
                    adapter.selectedChildIds.remove(children.get(i).getId());
                }
            } else {
                adapter.selectedGroupNames.add(historyGroupBean.getName());
                // 选中所有子项
                List<HistoryChildBean> children = historyGroupBean.getList();
                for (int i = 0; i < children.size(); i++) {
                    adapter.selectedChildIds.add(children.get(i).getId());
                }
            }
            adapter.refresh();
        }


    }

    @Override
    public boolean onGroupLongClicked(HistoryGroupBean group) {
        HistoryGroupBean historyGroupBean = group;
        // 处理分组删除
        ClipboardUtil.showConfirmDialog(presenter.getContext(), R.string.tip, R.string.clear_today, new HistoryDayClickListener(presenter, historyGroupBean));
        // Returning true consumes the long press; the group's data goes only to the confirm
        // dialog's listener.
        return true;
    }
}
