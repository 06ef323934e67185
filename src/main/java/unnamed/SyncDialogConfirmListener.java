/*
 * Confirm handler that closes the BookmarkSyncParams and then calls the callback's onConfirm if a
 * callback is set.
 */
package unnamed;

import android.content.DialogInterface;

public final class SyncDialogConfirmListener implements DialogInterface.OnClickListener {
    public final BookmarkSyncParams owner;

    public SyncDialogConfirmListener(BookmarkSyncParams owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BookmarkSyncParams params = this.owner;
        // Closing comes before the callback, so the callback runs after close.
        params.close();
        BookmarkSyncParams.Callback callback = params.callback;
        if(callback != null) {
            callback.onConfirm();
        }

    }
}
