/*
 * Confirm handler for the clear action: when the user agrees, it asks the bookmark layer to reset
 * its bookmark data, reaching the layer through the shared toolbox actions.
 */
package app.bookmarks2;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class ClearHistoryConfirmListener implements OnDialogButtonClickListener {

    final ToolboxActions actions;

    ClearHistoryConfirmListener(final ToolboxActions actions) {
        this.actions = actions;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        actions.bookmarkLayer.resetBookmarkData();
        return false;
    }
}
