package unnamed;


import android.app.Activity;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

/**
 * Runs one of three tasks chosen by type. target and payload are cast differently in each case.
 */
public final class BookmarkTask2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public BookmarkTask2(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BookmarkLayer layer = (BookmarkLayer) this.target;
                String query = (String) this.payload;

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
                    activity.runOnUiThread(new UpdateItemsTask(layer, items));
                }
            }
            break;

            default: {
                Activity activity = (Activity) this.target;
                ResultCallback3 callback = (ResultCallback3) this.payload;
                // A null activity fails here, before the callback is called. The callback then
                // gets the request JSON built for -1.
                ArgChecks.checkNotNull(activity);
                callback.onResult(WebAuthnHelper.buildRequestJson(-1));
            }
            break;
        }
    }
}
