/*
 * Screen that lists saved logins. setupContent and onSearchCleared start LoadLoginsTask on a
 * worker pool, which later installs a fresh PwAdapter, so adapter is null until the first load
 * finishes. A successful device credential result with code 1101 reveals the row stored in
 * pendingPosition and sets hasChanged, after which rows are revealed without further checks. The
 * edit and selection callbacks switch the adapter into edit mode and select or clear entries. They
 * hand deletion to DeleteCheckedTask behind a confirmation dialog.
 */
package com.norvanex.geckomainbase;

import android.content.Intent;
import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

import unnamed.ClipboardUtil;
import unnamed.DeleteCheckedTask;

public class PasswordListActivity extends BasePasswordListBackActivity {


    public final static int ZERO_INDEX = 0;
    public PwAdapter adapter;

    @Override
    public final void setupContent() {
        header.setTitle(com.norvanex.modulemain.R.string.password_tip_1);
        // ListView初始填充
        onSearchCleared();
    }

    @Override
    public final void onSearchCleared() {
        // 执行异步加载
        GeekThreadPools.executeWithGeekThreadPool(new LoadLoginsTask(this));
    }

    /**
     * Stays -1 until a row tap asks for device credentials; ItemClickListener sets it.
     */
    public int pendingPosition = -1; // 存储待验证的位置;
    /**
     * Once true, ItemClickListener reveals tapped rows directly; this class never sets it back to
     * false.
     */
    public boolean hasChanged = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1101 request with RESULT_OK reveals a row, so a cancelled or failed check
        // leaves the list as it was.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // 认证成功后添加位置到展示集合并更新UI
            adapter.getShowMap().add(pendingPosition);
            adapter.notifyDataSetChanged();
            hasChanged = true;
        }

    }


    @Override
    public final void onEditStateChanged(int code) {
        // Code 0 deletes everything listed: after confirmation, all loginEntries are marked
        // checked before DeleteCheckedTask is started with this activity.
        if (code == ZERO_INDEX) {
            ClipboardUtil.showConfirmDialog(swipeActivity, com.norvanex2.modulefunc.R.string.tip,
                    com.norvanex2.modulefunc.R.string.download_delete_waring, (baseDialog, v) -> {
                try {
                    WaitDialog.show(swipeActivity, "loading...");
                    adapter.checkSets.addAll(adapter.loginEntries);
                    GeekThreadPools.executeWithGeekThreadPool(new DeleteCheckedTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            });


        } else {
            try {
                // Any other code enters edit mode, and the call is ignored while no adapter has
                // been built yet.
                if (adapter != null) {
                    adapter.inEdit = true;
                    adapter.notifyDataSetChanged();
                    showEditBottomNav();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSelectionChanged(int code) {
        // Selection changes are ignored until the first load has created the adapter.
        if (adapter == null) {
            return;
        }
        // Code 0 toggles select-all, using selectAllText's current label as the state. When the
        // label reads select-none, the selection is cleared; otherwise every entry is checked, and
        // the label is swapped each time.
        if (code == ZERO_INDEX) {
            if (TextUtils.equals(selectAllText.getText(), getString(com.norvanex.moduleuser.R.string.label_select_none))) {
                adapter.checkSets.clear();
                adapter.notifyDataSetChanged();
                selectAllText.setText(com.norvanex.moduleuser.R.string.label_select_all);
            } else {
                adapter.checkSets.addAll(adapter.loginEntries);
                adapter.notifyDataSetChanged();
                selectAllText.setText(com.norvanex.moduleuser.R.string.label_select_none);
            }

        } else if (code == 1) {
            // Code 1 deletes only the entries already in checkSets, after confirmation.
            ClipboardUtil.showConfirmDialog(swipeActivity, com.norvanex2.modulefunc.R.string.tip,
                    com.norvanex2.modulefunc.R.string.download_delete_waring, (baseDialog, v) -> {
                WaitDialog.show(swipeActivity, "loading...");
                try {
                    GeekThreadPools.executeWithGeekThreadPool(new DeleteCheckedTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            });
        } else {
            try {
                // Any other code leaves edit mode and reloads the list after 500 ms through
                // onSearchCleared, which replaces the adapter with a new one.
                adapter.inEdit = false;
                showNormalBottomNav();
                listView2.postDelayed(() -> onSearchCleared(), 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
