package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public ButtonClickListener(Object owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int actionID = this.action;
        Object owner = this.owner;
        // action selects the owner's type. 0 expects a BookmarkAdapter2 and any other value a
        // HistoryPanel; a mismatch throws ClassCastException.
        switch (actionID) {
            case 0:
                BookmarkAdapter2 bookmarkAdapter2 = (BookmarkAdapter2) owner;
                BookmarkAdapter2.ManageFoldersListener manageFoldersListener = bookmarkAdapter2.manageFoldersListener;
                if (manageFoldersListener != null) {
                    // The listener must be a ResultWrapper whose value is a BookmarkLayer.
                    BookmarkLayer bookmarkLayer = (BookmarkLayer) ((ResultWrapper) manageFoldersListener).value;
                    // Nothing happens when no folder listener is set.
                    BookmarkEditDialog bookmarkEditDialog = new BookmarkEditDialog(bookmarkLayer.activity, null);
                    bookmarkEditDialog.show();
                    bookmarkEditDialog.mBuild.setListener(new FolderDialogListener(bookmarkLayer));
                    return;
                }
                return;
            default:
                HistoryPanel historyPanel = (HistoryPanel) owner;
                // Clicks are ignored while a sync is running or once the panel has no activity.
                if (!historyPanel.syncing && historyPanel.activity != null) {
                    boolean isHistoryYunSynced = false;
                    // Without a signed-in session, openBookmarks is called with -1 instead of
                    // syncing.
                    if (UserSession.getCurrentUser() == null) {
                        ActivityLauncher2.openBookmarks(historyPanel.activity, -1);
                        return;
                    }
                    // Sync is not enabled, so the user is asked through a dialog.
                    if (!MmkvPrefs.isHistoryYunSynced()) {
                        ClipboardUtil.showDialog(historyPanel.activity, R.string.tip, R.string.please_open_hulian, new SyncDialogListener(historyPanel));
                        return;
                    }
                    if (MmkvPrefs.isHistoryYunSynced()) {
                        isHistoryYunSynced = true;
                    }
                    if (!isHistoryYunSynced) {
                        ActivityLauncher2.openBookmarks(historyPanel.activity, -1);
                        return;
                    }
                    // The toast appears before syncHistory starts.
                    ToastUtils.postToast(historyPanel.activity.getString(R.string.history_syncing_records));
                    historyPanel.syncHistory();
                    return;
                }
                return;
        }
    }
}
