/*
 * Click listener that, on each click, calls notifyDone on the owner's callback when one is set and
 * then calls start on the owner.
 */
package unnamed;

import android.view.View;

public final class ButtonClickHandler implements View.OnClickListener {
    public final BookmarkSyncParams owner;

    public ButtonClickHandler(BookmarkSyncParams bookmarkSyncParams) {
        this.owner = bookmarkSyncParams;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookmarkSyncParams bookmarkSyncParams = this.owner;
        BookmarkSyncParams.SyncCallback syncCallback = bookmarkSyncParams.callback;
        // The callback is optional; when it is null the notification is skipped but start still
        // runs.
        if (syncCallback != null) {
            syncCallback.notifyDone();
        }
        bookmarkSyncParams.start();
    }
}
