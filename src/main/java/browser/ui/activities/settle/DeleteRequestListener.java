/*
 * Turns a per-row delete request from the password list adapter into a confirmation dialog; the
 * confirm handler receives the activity, its current adapter and the row position.
 */
package browser.ui.activities.settle;

import browser.adapter.BasePwAdapter;

import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;


public final class DeleteRequestListener implements BasePwAdapter.ItemClickCallback {
    public final ShowEntriesTask showTask;

    public DeleteRequestListener(final ShowEntriesTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void onItemClick(int position) {
        // The activity and its adapter are read at click time, so the dialog always targets the
        // adapter installed by the latest load.
        var activity = showTask.loader.activity;
        
        // 显示删除确认对话框
        ClipboardUtil.showConfirmDialog(
                activity.swipeActivity,
                R.string.tip,  // 标题
                R.string.download_delete_waring,  // 内容
                new EntryDeleteClickListener(activity, activity.adapter, position)
        );
    }
}
