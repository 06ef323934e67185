/*
 * Dispatches a chosen bookmark menu position: 0 asks to confirm deletion, 1 runs SortTask and 2
 * runs ReverseSortTask on the thread pool, 3 leaves edit mode and 4 opens the add menu; other
 * positions do nothing.
 */
package unnamed;

import app.web.ToastUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;

public final class SortOptionListener implements MutiCtrolRecycleView.PosCallback {
    public final BookmarkFragment fragment;
    public SortOptionListener(final BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int position) {
        final BookmarkFragment fragment = this.fragment;
        switch (position) {
            case 0:
                // Without an adapter the delete prompt is not shown.
                if (fragment.adapter != null) {
                   ClipboardUtil.showConfirmDialog(fragment.context, R.string.tip, R.string.download_delete_waring, new DeleteConfirmListener(fragment));
                    break;
                }
                break;
            case 1:
                // SortTask runs only while BOOKMARKSORTTYPE reads 0, its default; any other value
                // only shows a toast.
                if (MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE") != 0) {
                    ToastUtil.postToast(fragment.getString(R.string.not_sort));
                    break;
                } else {
                    GeekThreadPools.executeWithGeekThreadPool(new SortTask(fragment));
                    break;
                }
            case 2:
                GeekThreadPools.executeWithGeekThreadPool(new ReverseSortTask(fragment));
                break;
            case 3:
                fragment.exitEditMode();
                break;
            case 4:
                BookmarkFragment.showAddMenu(fragment);
                break;
        }
    }
}
