/*
 * Handles confirmation of the new-folder name dialog: it renames the bookmark entry, refreshes the
 * screen when the context is an Activity, and then notifies the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.R;

public final class NewFolderInputListener implements OnInputDialogButtonClickListener {
    public final NewBookmarkBean bookmark;
    public final BookmarkActionMenu.BookmarkActionListener callback;
    public final Context context;

    public NewFolderInputListener(BookmarkActionMenu.BookmarkActionListener callback, Context context, NewBookmarkBean bookmark) {
        this.context = context;
        this.bookmark = bookmark;
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v, String text) {
        // An empty or null name falls back to the default new-folder string.
        String name = TextUtils.isEmpty(text) ? this.context.getString(R.string.newfolder) : text;
        BookmarkDao.updateBookmark(bookmark.getId(), name, null, null);
        // A context that is not an Activity skips the refresh.
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            ActivityUtil.instance.get();
            ActivityUtil.refresh(activity, false, null, null);
        }
        // The callback runs only after the save and the refresh.
        this.callback.onDismissed();
        return false;
    }
}
