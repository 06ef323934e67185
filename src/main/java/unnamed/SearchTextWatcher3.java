/*
 * Reacts to edits in a bookmark search box. Clearing the text reloads the full bookmark list, and
 * any other text starts a bookmark search (searchBookmarks) on the shared thread pool. The before-change and
 * on-change hooks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class SearchTextWatcher3 implements TextWatcher {
    public final BookmarkLayer presenter;

    // Latest query per layer; read and written only on the UI thread.
    private static final Map<BookmarkLayer, String> LATEST_QUERIES = new WeakHashMap<>();

    public SearchTextWatcher3(BookmarkLayer bookmarkTransition) {
        this.presenter = bookmarkTransition;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable text) {
        // Empty text restores the unfiltered list through loadBookmarksAsync instead of searching
        // for "".
        if (TextUtils.isEmpty(text.toString())) {
            LATEST_QUERIES.remove(this.presenter);
            this.presenter.loadBookmarksAsync();
            return;
        }
        final BookmarkLayer bookmarkTransition = this.presenter;
        final String searchText = text.toString();
        LATEST_QUERIES.put(bookmarkTransition, searchText);
        // Every edit submits a new task with the current text, and earlier tasks are not cancelled
        // here. Several searches can therefore be running when the user types quickly.
        GeekThreadPools.executeWithGeekThreadPool(() -> searchBookmarks(bookmarkTransition, searchText));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Searches the bookmarks for the query and hands the matches to the layer's list on the UI thread. */
    private static void searchBookmarks(BookmarkLayer layer, String query) {

                ArrayList<NewBookmarkBean> matchedBookmarks =
                        BookmarkDao.searchBookmarks(query);

                // Matches are shown as new beans carrying the HTML-free title and highlighted
                // text; the stored beans are not changed here.
                ArrayList<BookmarkAdapter2.BookmarkItem2> items = new ArrayList<>();

                for (NewBookmarkBean source : matchedBookmarks) {
                    BookmarkAdapter2.BookmarkItem2 item =
                            new BookmarkAdapter2.BookmarkItem2(3);

                    NewBookmarkBean display = new NewBookmarkBean();
                    display.setId(source.getId());
                    display.setUrl(source.getUrl());
                    display.setParentId(source.getParentId());
                    display.setDateAdded(source.getDateAdded());
                    display.setObj(source.getObj());

                    String title = BrowserUtils.stripHtml(source.getTitle());
                    display.setShowTitle(BrowserUtils.highlightMatchRed(title, query));

                    String url = source.getUrl();
                    display.setShowUrl(BrowserUtils.highlightMatchRed(url, query));

                    String filePath = BookmarkDao.buildFolderPathChain(
                            0,
                            "",
                            source.getParentId()
                    );

                    // A path of "..." is not stored as the folder path.
                    if (!TextUtils.equals("...", filePath)) {
                        display.setFilePathById(filePath);
                    }

                    display.setTitle(title);
                    display.setUrl(url);

                    item.bookmark = display;
                    items.add(item);
                }

                Activity activity = layer.activity;
                // Results reach the UI thread only while the layer has an activity; otherwise they
                // are dropped.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (query.equals(LATEST_QUERIES.get(layer))) {
                            new UpdateItemsTask(layer, items).run();
                        }
                    });
                }
    }
}
