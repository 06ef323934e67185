/*
 * Screen listing saved logins. Each load runs LoadEntriesTask on the thread pool, which posts
 * ShowEntriesTask back to install a fresh PwRainsAdapter and the row listeners. Plaintext
 * passwords stay hidden until the user passes the device credential check once; after that, the
 * unlocked flag lets later taps reveal rows directly. Bulk deletion works through the adapter's
 * checkSets: entries are marked, and PasswordCheckRemover runs on the pool after the user
 * confirms.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import browser.adapter.PwRainsAdapter;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;
import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;
import unnamed.PasswordCheckRemover;

public class PassWordRainsListActivity extends BasePasswordListBackActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Replaced on every load by ShowEntriesTask and null until the first load finishes, which is
     * why the handlers below check it.
     */
    public PwRainsAdapter adapter;

    // 暂存待展示明文密码的列表项索引
    public int pendingPosition = -1;
    // 是否已通过设备凭证验证
    public boolean unlocked = false;

    @Override
    public final void setupContent() {
        header.setTitle(R.string.password_tip_1);
        // The first load starts the same way as a reload after the search is cleared.
        onSearchCleared();
    }

    @Override
    public final void onSearchCleared() {
        GeekThreadPools.executeWithGeekThreadPool(new LoadEntriesTask(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the credential request started by EntryClickListener is handled here. A cancelled
        // or failed check leaves the row hidden and unlocked false, so the next tap asks again.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // AuthN 通过，展开当前待查看项
            adapter.getShowMap().add(pendingPosition);
            adapter.notifyDataSetChanged();
            unlocked = true;
        }
    }

    @Override
    public final void onEditStateChanged(int status) {
        // Status 0 asks to delete every entry. Confirming shows a wait dialog, marks all loaded
        // entries in checkSets and lets PasswordCheckRemover run on the pool.
        if (status == 0) {
            ClipboardUtil.showConfirmDialog(swipeActivity,
                    com.norvanex2.modulefunc.R.string.tip,
                    com.norvanex2.modulefunc.R.string.download_delete_waring,
                    new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog baseDialog, View v) {
                            try {
                                WaitDialog.show(swipeActivity, "loading...");
                                adapter.checkSets.addAll(adapter.loginEntries);
                                GeekThreadPools.executeWithGeekThreadPool(
                                        new PasswordCheckRemover(PassWordRainsListActivity.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
            return;
        }
        try {
            // Any other status enters edit mode; before the first load the adapter is null and the
            // request is ignored.
            if (adapter != null) {
                adapter.inEdit = true;
                adapter.notifyDataSetChanged();
                showEditBottomNav();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSelectionChanged(int status) {
        if (adapter != null) {
            if (status == 0) {
                // Select-all decides by the label's current text. If it reads label_select_none,
                // everything is unchecked; otherwise all loaded entries are checked. Either way
                // the label then flips to the opposite action.
                if (TextUtils.equals(selectAllText.getText(),
                        getString(com.norvanex.moduleuser.R.string.label_select_none))) {
                    adapter.checkSets.clear();
                    adapter.notifyDataSetChanged();
                    selectAllText.setText(com.norvanex.moduleuser.R.string.label_select_all);
                } else {
                    adapter.checkSets.addAll(adapter.loginEntries);
                    adapter.notifyDataSetChanged();
                    selectAllText.setText(com.norvanex.moduleuser.R.string.label_select_none);
                }
                return;
            }
            if (status == 1) {
                // Status 1 deletes only the entries already checked in checkSets, after
                // confirmation.
                ClipboardUtil.showConfirmDialog(swipeActivity,
                        com.norvanex2.modulefunc.R.string.tip,
                        com.norvanex2.modulefunc.R.string.download_delete_waring,
                        new OnDialogButtonClickListener() {
                            @Override
                            public final boolean onClick(BaseDialog baseDialog, View v) {
                                WaitDialog.show(swipeActivity, "loading...");
                                try {
                                    GeekThreadPools.executeWithGeekThreadPool(
                                            new PasswordCheckRemover(PassWordRainsListActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
                return;
            }
            // Any other status leaves edit mode and reloads the list after 500 ms, which installs
            // a new adapter.
            try {
                adapter.inEdit = false;
                showNormalBottomNav();
                listView2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        onSearchCleared();
                    }
                }, 500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
