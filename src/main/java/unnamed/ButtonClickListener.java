/*
 * Handles a click according to the action code given at construction: for 0 it takes the owner as
 * a BookmarkAdapter2 and, if its folder listener is set, opens a new BookmarkEditDialog for the
 * bookmark layer behind that listener and attaches a FolderDialogListener to it; other codes do
 * nothing.
 */
package unnamed;

import android.view.View;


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
        // action selects the owner's type: 0 expects a BookmarkAdapter2; a mismatch throws
        // ClassCastException.
        switch (actionID) {
            case 0:
                BookmarkAdapter2 bookmarkAdapter2 = (BookmarkAdapter2) owner;
                BookmarkAdapter2.ManageFoldersListener manageFoldersListener = bookmarkAdapter2.manageFoldersListener;
                if (manageFoldersListener != null) {
                    // The listener must be a ResultWrapper whose value is a BookmarkLayer;
                    // otherwise these casts throw ClassCastException.
                    BookmarkLayer bookmarkLayer = (BookmarkLayer) ((ResultWrapper) manageFoldersListener).value;
                    BookmarkEditDialog bookmarkEditDialog = new BookmarkEditDialog(bookmarkLayer.activity, null);
                    bookmarkEditDialog.show();
                    bookmarkEditDialog.mBuild.setListener(new FolderDialogListener(bookmarkLayer));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
