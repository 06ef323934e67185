/*
 * Confirm handler for the smart action: once the user agrees, it runs the bookmark layer's
 * duplicate cleanup, reaching the layer through the toolbox actions that created it.
 */
package app.bookmarks2;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class SmartActionConfirmListener implements OnDialogButtonClickListener {

    final ToolboxActions actions;

    SmartActionConfirmListener(final ToolboxActions actions) {
        this.actions = actions;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        actions.bookmarkLayer.cleanDuplicates();
        return false;
    }
}
