/*
 * Handles an action sheet menu item by copying the bookmark's URL to the clipboard, passing the
 * localized copyok string to the helper, and then dismissing the sheet. The context and bookmark
 * are fixed when the listener is built.
 */
package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

public final class CopyBookmarkListener implements ActionSheetDialog.MenuItemClickListener {
    public final Context context;
    public final NewBookmarkBean bookmark;

    public CopyBookmarkListener(Context context, NewBookmarkBean bookmark) {
        this.context = context;
        this.bookmark = bookmark;
    }

    /**
     * Item clicked.
     *
     * @param dialog The dialog attached to this list item.
     */
    @Override
    public final void onClick2(ActionSheetDialog dialog) {
        ClipboardUtil.copyText(context, bookmark.getUrl(), context.getString(R.string.copyok));
        dialog.dismiss();
    }
}
