package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

/**
 * Deletes confirmed bookmarks of the list off the UI thread, then shows the current folder again.
 * Deleting the secret folder ("-2") gets its own message.
 */
public final class DeleteRunnable implements Runnable {
    public final BookmarkListFragment2 fragment;
    public final ArrayList<NewBookmarkBean> items;

    public DeleteRunnable(BookmarkListFragment2 fragment, ArrayList<NewBookmarkBean> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        final ArrayList<NewBookmarkBean> toDelete = new ArrayList<>(items);
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            boolean secretDeleted = false;
            for (NewBookmarkBean bean : toDelete) {
                if (TextUtils.equals(bean.getId(), "-2")) {
                    secretDeleted = true;
                }
                BookmarkDao.deleteBookmark(bean.getId());
            }
            ToastUtils.postToast(fragment.getString(secretDeleted ? R.string.pw_delete_success_nopw : R.string.delete_success));
            fragment.handler.post(fragment::reloadCurrentFolder);
        });
    }
}
