/*
 * Builds the combine tip text from the current counts of URL bookmarks and bookmark folders, each
 * reduced by an offset, and shows it as a toast. The BookmarkDao queries run on whichever thread
 * calls run. Only the toast is sent to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.R;

import java.util.ArrayList;

public final class CombineTipRunnable implements Runnable {
    public final Context context;
    public final int localOffset;
    public final int cloudOffset;

    public CombineTipRunnable(Context context, int localOffset, int cloudOffset) {
        this.context = context;
        this.localOffset = localOffset;
        this.cloudOffset = cloudOffset;
    }

    @Override
    public final void run() {
        Object[] formatArgs = new Object[2];
        ArrayList<NewBookmarkBean> folders = BookmarkDao.getFolders();
        ArrayList<NewBookmarkBean> urlBookmarks = BookmarkDao.getUrlBookmarks();
        int size = folders.size();
        int linkNum = urlBookmarks.size();
        int tipRes = R.string.combine_tip;
        Context context = this.context;
        String tip = context.getString(tipRes);
        int duration = 0;
        // The link count pairs with localOffset and the folder count with cloudOffset. For
        // example, 12 links with localOffset 5 gives 7.
        formatArgs[0] = linkNum - this.localOffset;
        formatArgs[1] = size - this.cloudOffset;
        String message = String.format(tip, formatArgs);
        ((Activity) context).runOnUiThread(new TipToastRunnable(context, message, duration));
    }
}
