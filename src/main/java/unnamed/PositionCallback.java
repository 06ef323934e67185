package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

import java.util.ArrayList;

/**
 * The bookmark list's top bar (built by MutiCtrolRecycleView.buildSyncMenu): 0 syncs with the
 * cloud, 1 opens the folder manager, 2 the more menu, 3 switches to edit mode (checkboxes and
 * dragging; back leaves it). In edit mode only 2 answers: its menu acts on the checked bookmarks.
 */
public final class PositionCallback implements MutiCtrolRecycleView.PosCallback {
    public final BookmarkListFragment2 fragment;

    public PositionCallback(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position) {
        BookmarkListFragment2 fragment = this.fragment;
        if (fragment.editMode && position != 2) {
            return;
        }
        switch (position) {
            case 0:
                fragment.uploadBookmarks(true);
                break;
            case 1: {
                BookmarkEditDialog dialog = new BookmarkEditDialog(fragment.context, true, null);
                dialog.show();
                if (dialog.mBuild != null) {
                    dialog.mBuild.addOnVisibleChangeListener(new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
                        @Override
                        public void onShow(per.goweii.anylayer.Layer layer) {
                        }

                        @Override
                        public void onDismiss(per.goweii.anylayer.Layer layer) {
                            fragment.reloadCurrentFolder();
                            fragment.uploadBookmarks(false);
                        }
                    });
                }
                break;
            }
            case 2:
                BookmarkListFragment2.showMoreMenu(fragment);
                break;
            case 3:
                if (fragment.adapter == null) {
                    return;
                }
                fragment.editMode = true;
                if (!fragment.searchMode) {
                    fragment.initTouchHelper();
                }
                ArrayList<NewBookmarkBean> items = new ArrayList<>(fragment.adapter.items);
                for (NewBookmarkBean item : items) {
                    item.setIndelete(true);
                }
                fragment.sortAndShow(items);
                break;
            default:
                break;
        }
    }
}
