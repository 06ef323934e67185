package unnamed;

import com.kongzue.dialog.v3.TipDialog;

/**
 * Posted to the UI thread when DownloadedListAdapter.deleteItem has removed a download and its
 * files: closes the "deleting" wait dialog that the delete listeners opened.
 */
public final class DeleteDoneRunnable implements Runnable {

    @Override
    public final void run() {
        TipDialog.dismiss();
    }
}
