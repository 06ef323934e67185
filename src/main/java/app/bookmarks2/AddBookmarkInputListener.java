/*
 * Handles the OK button of the add-bookmark input dialog. It shows a loading tip and looks up the
 * page title for the entered text on a pool thread. Back on the UI thread it opens the bookmark
 * edit dialog with that text and title, and attaches a dismiss listener that refreshes and syncs
 * the bookmark layer.
 */
package app.bookmarks2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import custom.DataManager;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

class AddBookmarkInputListener implements OnInputDialogButtonClickListener {

    final ToolboxActions actions;

    AddBookmarkInputListener(final ToolboxActions actions) {
        this.actions = actions;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
        // Empty input returns at once, so no loading tip is shown and no lookup starts.
        if (TextUtils.isEmpty(inputStr)) {
            return false;
        }
        final TipDialog tipDialog = TipDialog.build((AppCompatActivity) actions.bookmarkLayer.getActivity());
        tipDialog.setMessage(actions.bookmarkLayer.getActivity().getString(R.string.loading)).showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            // The title lookup runs off the UI thread, so it does not block the screen while the
            // tip is showing.
            final String title = DataManager.getInstance().fetchPageTitle(inputStr);
            // Dialog work must happen on the UI thread, so the result is posted back through the
            // activity.
            actions.bookmarkLayer.getActivity().runOnUiThread(() -> {
                tipDialog.doDismiss();
                BookmarkEditDialog dialog = new BookmarkEditDialog(actions.bookmarkLayer.getActivity(), inputStr, title, "0");
                dialog.show();
                dialog.mBuild.addOnDismissListener(new AddBookmarkDismissListener(AddBookmarkInputListener.this));
            });
        });
        return false;
    }
}
