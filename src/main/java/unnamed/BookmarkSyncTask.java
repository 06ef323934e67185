/*
 * Runnable that reopens a bookmark page. run passes the bookmark's title and id, together with the
 * captured item list, to BookmarkLayer.openPage with the fixed arguments 1, null and true.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

public final class BookmarkSyncTask implements Runnable {
    public final BookmarkLayer host;

    public final NewBookmarkBean bookmark;

    public final ArrayList items;

    public BookmarkSyncTask(BookmarkLayer host, NewBookmarkBean item, ArrayList items) {
        this.host = host;
        this.bookmark = item;
        this.items = items;
    }

    @Override
    public final void run() {
        NewBookmarkBean bookmark = this.bookmark;
        String oldName = bookmark.getTitle();
        String folderId = bookmark.getId();
        host.openPage(1, oldName, folderId, items, null, true);
    }
}
