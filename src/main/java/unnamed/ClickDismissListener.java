/*
 * Dismisses the sort helper's dialog layer on click; the field is read at click time, so a dialog
 * set after construction is still dismissed, and a null one is ignored.
 */
package unnamed;

import android.view.View;

public final class ClickDismissListener implements View.OnClickListener {
    public final BookmarkSortDialogHelper helper;

    public ClickDismissListener(BookmarkSortDialogHelper bookmarkSortDialogHelper) {
        this.helper = bookmarkSortDialogHelper;
    }

    @Override
    public final void onClick(View view) {
        per.goweii.anylayer.Layer dialogLayer = this.helper.dialog;
        if (dialogLayer != null) {
            dialogLayer.dismiss(true);
        }
    }
}
