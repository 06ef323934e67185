/*
 * Handles the confirm button of an input dialog by hashing the entered text with MD5 and comparing
 * the hex digest to a stored value. On a match it runs the success callback. Otherwise, if the
 * owning bookmark layer still has an activity, it opens a page for the bookmark and, when the last
 * view on the layer's stack is a folder view, puts that view into its restricted reset state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

public final class FolderRenameClickListener implements OnInputDialogButtonClickListener {

    public final BookmarkLayer owner;

    public final NewBookmarkBean bookmark;

    /**
     * Holds an MD5 hex digest, not plain text, because onClick compares it against the digest of
     * the input.
     */
    public final String expectedName;

    public final Runnable onSuccess;

    public FolderRenameClickListener(BookmarkLayer owner, String expectedName, Runnable onSuccess, NewBookmarkBean bookmark) {
        this.owner = owner;
        this.expectedName = expectedName;
        this.onSuccess = onSuccess;
        this.bookmark = bookmark;
    }

    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view, String inputStr) {
        String md5Hex = MiscUtils3.md5Hex(inputStr);
        // TextUtils.equals compares content and tolerates null on either side.
        if (TextUtils.equals(expectedName, md5Hex)) {
            onSuccess.run();
        } else {
            BookmarkLayer syncDesktopViewImpl = owner;
            ArrayList<View> arrayList = syncDesktopViewImpl.viewStack;
            // With no activity, a failed match does nothing further.
            if (syncDesktopViewImpl.activity != null) {
                NewBookmarkBean bookmark = this.bookmark;
                // Runs before the stack is read, so the check below sees the stack as openPage
                // leaves it.
                syncDesktopViewImpl.openPage(1, bookmark.getTitle(), bookmark.getId(), null, null, false);
                // The emptiness check keeps an empty stack away from getFromEnd; an empty stack
                // yields null and no reset state is shown.
                View view2 = arrayList.isEmpty() ? null : (View) ListPicker.getFromEnd(1, arrayList);
                if (view2 instanceof FolderBookmarkView) {
                    ((FolderBookmarkView) view2).showRestrictedResetState("", "", new ActivityRunnable(syncDesktopViewImpl, 1));
                }
            }
        }
        return false;
    }
}
