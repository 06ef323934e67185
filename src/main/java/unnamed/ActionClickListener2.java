/*
 * Serves two click actions chosen by mode. Mode 0 toggles a BookmarkLayer between its starred and
 * normal lists, reloads the list and updates the mode view. Any other mode asks the user to
 * confirm clearing cloud bookmarks for a BookmarkSyncParams. The target is cast according to mode,
 * so each mode must be paired with its matching target type.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.R;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                final BookmarkLayer bookmarkLayer = (BookmarkLayer) obj;
                // The flag is flipped first, so the loader that is chosen and updateModeView both
                // see the new mode.
                boolean z = !bookmarkLayer.starredMode;
                bookmarkLayer.starredMode = z;
                if (z) {
                    GeekThreadPools.executeWithGeekThreadPool(new RefreshTask(bookmarkLayer, 0));
                } else {
                    bookmarkLayer.loadBookmarksAsync();
                }
                bookmarkLayer.updateModeView();
                break;
            default:
                BookmarkSyncParams bookmarkSyncParams = (BookmarkSyncParams) obj;
                Context context = bookmarkSyncParams.context;
                Activity activity = null;
                // The dialog needs an Activity. With any other kind of context, the click does
                // nothing.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity != null) {
                    // Only the positive button acts, by passing the params to
                    // DialogConfirmListener3. Cancel has no listener and just closes the dialog.
                    new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(R.string.bookmark_sync_clear_cloud_confirm).setPositiveButton(R.string.sure, new DialogConfirmListener3(bookmarkSyncParams)).setNegativeButton(R.string.cancel, null).show();
                    break;
                }
                break;
        }
    }
}
