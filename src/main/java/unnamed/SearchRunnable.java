package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

/**
 * Searches the bookmarks for the keyword typed in the list's search box and shows the hits; an
 * empty keyword shows the current folder again. A keyword typed meanwhile drops this result.
 */
public final class SearchRunnable implements Runnable {
    public final BookmarkListFragment2 fragment;
    public final String keyword;

    public SearchRunnable(BookmarkListFragment2 fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(keyword)) {
                fragment.handler.post(() -> {
                    fragment.searchMode = false;
                    fragment.reloadCurrentFolder();
                });
                return;
            }
            ArrayList<NewBookmarkBean> hits = new ArrayList<>();
            for (Object o : BookmarkDao.searchBookmarks(keyword)) {
                NewBookmarkBean bean = (NewBookmarkBean) o;
                bean.setTitle(BrowserUtils.stripHtml(bean.getTitle()));
                hits.add(bean);
            }
            if (!TextUtils.equals(fragment.searchKeyword, keyword)) {
                return;
            }
            fragment.sortAndShow(hits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
