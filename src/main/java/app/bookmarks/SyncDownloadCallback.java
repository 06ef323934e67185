/*
 * Receives an encrypted bookmark payload, decrypts it, parses it into BookGeckoBean items and
 * merges them under folder "0". Decryption tries bookkey plus cipherSuffix first, then mkey plus
 * cipherSuffix. Without FeatureFlags, the merge runs here and reports progress into the dialog
 * through SyncProgressListener. With FeatureFlags, the list is posted to the fragment handler as
 * BookGeckoSyncTask, which reports nothing. Each path shown ends by dismissing the tip dialog.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;
import custom.DataManager;

import java.util.ArrayList;

import app.bookmark.BookmarkManager;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import app.web.StringCipher;

class SyncDownloadCallback implements DataManager.DataCallback {
    final BookmarkListFragment fragment;
    /**
     * The expected total used as the denominator in the progress text. Zero or less shows only the
     * running count.
     */
    final int count;
    /**
     * The dialog whose message ProgressMessageUpdater rewrites. It is closed with the static
     * TipDialog.dismiss.
     */
    final TipDialog dialog;

    SyncDownloadCallback(final BookmarkListFragment fragment, final int count, final TipDialog dialog) {
        this.fragment = fragment;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public void onFail() {
        this.fragment.getActivity().runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public void onSuccess(final Object o) {
        String s = (String) o;
        try {
            try {
                s = new StringCipher(this.fragment.userMsg.getBookkey() + this.fragment.cipherSuffix).decrypt(s);
            } catch (Exception ex) {
                // If this second attempt also throws, the outer catch logs it and dismisses the
                // dialog without the success toast.
                s = new StringCipher(this.fragment.userMsg.getMkey() + this.fragment.cipherSuffix).decrypt(s);
                ex.printStackTrace();
            }
            final ArrayList listOfBook = GlobalConfig.getInstance().getGson().fromJson(s, new BookGeckoListToken(this).getType());
            // An empty list returns early, so the dialog is dismissed and no toast appears.
            if (listOfBook.size() == 0) {
                this.fragment.getActivity().runOnUiThread(new DismissDialogTask(this));
                return;
            }
            if (!FeatureFlags.isFlagSet()) {
                // The counter lives on the fragment, so it is zeroed here to drop counts left from
                // an earlier download.
                this.fragment.counter = 0;
                BookmarkManager.mergeBookmarks(listOfBook, "0", null, null, new SyncProgressListener(this));
                this.fragment.reloadList();
            } else {
                // Returns without a toast; on this path SyncFinishTask shows it after the merge.
                this.fragment.handler.post(new BookGeckoSyncTask(this, listOfBook));
                return;
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new DismissDialogTask(this));
            return;
        }
        // Reached only when the merge ran in this method without throwing.
        this.fragment.getActivity().runOnUiThread(new DismissAndToastSuccess(this));
    }
}
