/*
 * When the user confirms, this handler removes all stored marks, turns off the layer's star
 * filter, shows a toast and refreshes the bookmark layer.
 */
package app.bookmarks2;

import settings.SettingsStore;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

class ClearMarksConfirmListener implements OnDialogButtonClickListener {

    final ToolboxActions actions;

    ClearMarksConfirmListener(final ToolboxActions actions) {
        this.actions = actions;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        SettingsStore.clearMarks();
        // The filter is reset before the refresh, so the refreshed list is not filtered by marks
        // that were just removed.
        actions.bookmarkLayer.starFilterOn = false;
        ToastUtil.show(actions.bookmarkLayer.getActivity().getString(R.string.bookmark_star_cleared));
        actions.bookmarkLayer.refreshAfterChange();
        return false;
    }
}
