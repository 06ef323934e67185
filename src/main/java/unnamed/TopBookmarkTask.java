package unnamed;

import android.text.TextUtils;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

/**
 * Moves a bookmark to the top of its folder: it gets order 0 and the folder's other entries
 * follow from 1 on, in their current order.
 */
public final class TopBookmarkTask implements Runnable {
    public final String targetId;
    public final String folderId;

    public TopBookmarkTask(String targetId, String folderId) {
        this.targetId = targetId;
        this.folderId = folderId;
    }

    @Override
    public final void run() {
        int order = 1;
        for (NewBookmarkBean bean : BookmarkStore.getChildren(folderId)) {
            if (TextUtils.equals(targetId, bean.getId())) {
                BookmarkStore.updateBookmarkWithSort(bean.getId(), null, null, null, 0);
                continue;
            }
            BookmarkStore.updateBookmarkWithSort(bean.getId(), null, null, null, order);
            order++;
        }
    }
}
