/*
 * Starts a link check over every URL bookmark and wires a fresh BookmarkCheckListener to new
 * counters for each run.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

public final class BookmarkCheckRunnable implements Runnable {

    public final BookmarkLayer checker;

    public BookmarkCheckRunnable(BookmarkLayer bookmarkLayer) {
        this.checker = bookmarkLayer;
    }

    @Override
    public final void run() {
        ArrayList<NewBookmarkBean> waiters = BookmarkDao.getUrlBookmarks();
        int total = waiters.size();

        app.bookmark.BookmarkLinkChecker bookmarkChecker = new app.bookmark.BookmarkLinkChecker();
        int[] finish = new int[]{0};
        // Starting at -1 means the first result, even at 0%, differs from it and posts a progress
        // update.
        int[] lastPercent = new int[]{-1};
        int[] success = new int[]{0}, error = new int[]{0};

        bookmarkChecker.checkLinks(waiters, new BookmarkCheckListener(this, finish, success, error, total, lastPercent));
    }
}
