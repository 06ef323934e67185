/*
 * Shows the blocked password entries with search, select-all and deletion. PasswordBlockLoader
 * runs on the thread pool; blockedItems is the full list and filteredItems the subset matching
 * searchQuery, which onSearchCleared rebuilds before telling deleteAdapter to redraw.
 * onEditStateChanged either clears everything after confirmation or enters selection mode, and
 * onSelectionChanged toggles select-all, deletes the selected items after confirmation, or leaves
 * selection mode.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

import java.util.ArrayList;

import unnamed.BlockListTask;
import unnamed.ClipboardUtil;
import unnamed.DeleteSelectedBlocksListener;
import unnamed.PasswordBlockLoader;
import unnamed.ToastUtils;

public class PasswordBlockListActivity extends BasePasswordListBackActivity {

    /**
     * Full list of blocked entries; the clear-all confirmation empties it.
     */
    public final ArrayList<String> blockedItems = new ArrayList<>();
    /**
     * Entries matching the current search, rebuilt from blockedItems on each filter pass.
     */
    public final ArrayList<String> filteredItems = new ArrayList<>();
    public PwDeleteAdapter deleteAdapter;

    /**
     * Sets the title, search hint and empty-state text, checking each view for null, then starts
     * loading on the pool.
     */
    @Override
    public final void setupContent() {
        header.setTitle(com.norvanex.modulemain.R.string.password_tip_2);
        TextView tvTitle = findViewById(com.norvanex.modulemain.R.id.tv_title);
        if (tvTitle != null) tvTitle.setText(com.norvanex.modulemain.R.string.password_tip_2);
        if (searchEdit != null) searchEdit.setHint(com.norvanex.modulemain.R.string.password_block_search_hint);
        TextView tvEmpty = findViewById(com.norvanex.modulemain.R.id.tv_empty_state);
        if (tvEmpty != null)
            tvEmpty.setText(com.norvanex.modulemain.R.string.password_block_empty);

        GeekThreadPools.executeWithGeekThreadPool(new PasswordBlockLoader(this));
    }

    @Override
    public final void onSearchCleared() {
        if (blockedItems != null) {
            filteredItems.clear();
            if (TextUtils.isEmpty(searchQuery)) {
                filteredItems.addAll(blockedItems);
            } else {
                for (String item : blockedItems) {
                    if (item.toLowerCase().contains(searchQuery.toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
            }

            // The empty-state view and the list swap visibility, so exactly one of them shows.
            if (emptyState != null)
                emptyState.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
            if (listView2 != null)
                listView2.setVisibility(filteredItems.isEmpty() ? View.GONE : View.VISIBLE);

            if (deleteAdapter != null) {
                deleteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The label reads select-none only when every row from 0 to getCount()-1 is marked true; a row
     * missing from selectionMap counts as unchecked. With zero rows the loop never runs, so the
     * label reads select-none.
     */
    public final void updateSelectAllLabel() {
        if (deleteAdapter != null) {
            boolean allChecked = false;
            {
                boolean all = true;
                for (int i = 0; i < deleteAdapter.getCount(); i++) {
                    Boolean checked = deleteAdapter.selectionMap.getOrDefault(i, false);
                    if (!checked) {
                        all = false;
                        break;
                    }
                }
                allChecked = all;
            }
            if (selectAllText != null) {
                selectAllText.setText(allChecked
                        ? com.norvanex.modulemain.R.string.label_select_none
                        : com.norvanex.modulemain.R.string.label_select_all);
            }
        }
    }

    @Override
    public final void onEditStateChanged(int state) {
        // State 0 clears everything. The in-memory list is emptied and refiltered right away so
        // the screen empties, while BlockListTask with argument 1 runs on the pool.
        if (state == 0) {
            if (!blockedItems.isEmpty()) {
                ClipboardUtil.showConfirmDialog(this.swipeActivity, com.norvanex.modulemain.R.string.tip,
                        com.norvanex.modulemain.R.string.download_delete_waring, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                blockedItems.clear();
                                GeekThreadPools.executeWithGeekThreadPool(new BlockListTask(PasswordBlockListActivity.this, 1));
                                onSearchCleared();
                                return false;
                            }
                        });
            }
        } else if (state == 1) {
            if (!blockedItems.isEmpty()) {
                showEditBottomNav();
                if (deleteAdapter != null) {
                    deleteAdapter.setEditMode(true);
                }
            }
        }
    }

    @Override
    public final void onSelectionChanged(int state) {
        if (state == 0) {
            if (deleteAdapter != null) {
                // 全选/取消全选
                boolean doNone = TextUtils.equals(selectAllText.getText(), getString(com.norvanex.modulemain.R.string.label_select_none));
                deleteAdapter.selectAll(!doNone);
                updateSelectAllLabel();
            }
        } else if (state == 1) {
            if (deleteAdapter != null) {
                ArrayList<String> selected = deleteAdapter.getSelectedItems();
                // With nothing selected, a toast is shown and no confirmation dialog opens.
                if (selected.isEmpty()) {
                    ToastUtils.postToast(getString(com.norvanex.modulemain.R.string.password_block_no_selection));
                    return;
                }

                ClipboardUtil.showConfirmDialog(this.swipeActivity, com.norvanex.modulemain.R.string.tip,
                        com.norvanex.modulemain.R.string.download_delete_waring, new DeleteSelectedBlocksListener(this, selected));
            }
        } else if (state == 2) {
            // State 2 restores the normal bottom bar and turns off selection mode in the adapter.
            showNormalBottomNav();
            if (deleteAdapter != null) {
                deleteAdapter.setEditMode(false);
            }
        }
    }
}
