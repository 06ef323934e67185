/*
 * Builds a flat list of typed rows in this order: a type-0 row, a folder row, a most-used section
 * and a recently saved section. Each section falls back to an empty-state row when it has no
 * entries. Both raw queries open and close the database on the calling thread. Every section drops
 * bookmarks the layer reports as being inside an encrypted folder. The finished list is handed to
 * UpdateItemsTask.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * kind 0 builds the bookmark overview for a BookmarkLayer and posts it to the UI thread. Any other
 * kind does nothing (the selector launch failure report is SelectorLaunchFailureTask).
 */
public final class LoadBookmarksTask implements Runnable {
    public final int kind;
    public final Object target;

    public LoadBookmarksTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The DAO's column list, reused by both raw queries below whose rows go through
                // BookmarkDao.cursorToBean.
                String[] columns = BookmarkDao.COLUMNS;
                BookmarkLayer layer = (BookmarkLayer) target;
                ArrayList items = new ArrayList<>();
                ArrayList folders = new ArrayList<>();
                NewBookmarkBean mobile = new NewBookmarkBean();
                // Id "0" is also the parent id passed to queryChildren, so this entry lists the
                // bookmarks whose parent is "0".
                mobile.setId("0");
                Activity activity = layer.activity;
                mobile.setTitle(activity.getString(R.string.mobile_bookmarks));
                // Children are sorted and then passed through insertPasswordEntry, and the count
                // is taken after that, so it includes whatever that step adds.
                ArrayList mobileChildren = BookmarkUtils.insertPasswordEntry(new ArrayList(BookmarkUtils.sortBookmarks(BookmarkDao.queryChildren("0"))));
                mobile.setChildren(new ArrayList<>(mobileChildren));
                mobile.setChildNum(mobileChildren.size());
                folders.add(mobile);
                NewBookmarkBean desktop = new NewBookmarkBean();
                desktop.setId("desktop");
                desktop.setTitle(activity.getString(R.string.desktop_bookmarks));
                // The desktop entry starts with an empty child list, and no child count is set for
                // it here.
                desktop.setChildren(new ArrayList<>());
                folders.add(desktop);

                // Recently modified folders
                ArrayList recentFolders = new ArrayList<>();
                // Failures in this query are only logged; the overview is still built from
                // whatever folders were read.
                try {
                    SQLiteDatabase database = DatabaseHelper.openDatabase();
                    if (database != null) {
                        // Rows with a null url are the folders; parentId '-2' and '0' are
                        // excluded, and at most 10 rows come back, newest dateGroupModified first.
                        Cursor cursor = database.query("newbookmarkv2", columns,
                                "url is null AND parentId != '-2' AND parentId != '0'", null, null, null,
                                "dateGroupModified DESC limit 10");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    recentFolders.add(BookmarkDao.cursorToBean(cursor));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the query threw, so each openDatabase is paired with one
                    // closeDatabase.
                    DatabaseHelper.closeDatabase();
                }
                // Keeps at most 5 of the up to 10 fetched folders. Folders with id "0" or "-2", or
                // inside an encrypted folder, are skipped and do not count toward the 5. Example:
                // if 10 rows come back and the first 2 are encrypted, rows 3 to 7 are kept.
                int added = 0;
                for (NewBookmarkBean folder : (ArrayList<NewBookmarkBean>) recentFolders) {
                    if (added >= 5) {
                        break;
                    }
                    if (!TextUtils.equals(folder.getId(), "0") && !TextUtils.equals(folder.getId(), "-2")
                            && !layer.isInEncryptedFolder(folder)) {
                        // Child counts are queried one folder at a time, and only for folders that
                        // are actually added.
                        folder.setChildNum(BookmarkDao.countChildren(folder.getId()));
                        folders.add(folder);
                        added++;
                    }
                }
                // Row types: 0 has no data set here, 1 carries the folder list, 2 and 5 are
                // section titles, 3 wraps one bookmark, and 4 is an empty-state message.
                items.add(new BookmarkAdapter2.BookmarkItem2(0));
                BookmarkAdapter2.BookmarkItem2 folderRow = new BookmarkAdapter2.BookmarkItem2(1);
                folderRow.bookmarks = folders;
                items.add(folderRow);

                // Most used bookmarks, stored as a JSON list of urls
                ArrayList mostUsed = new ArrayList<>();
                // A missing or empty preference skips parsing; malformed JSON is swallowed and
                // leaves recentUrls as the empty list.
                String recentJson = MmkvPrefs.getString("RECENT_BOOKMARKS", "");
                ArrayList recentUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(recentJson)) {
                    try {
                        recentUrls = (ArrayList) GsonProvider.getInstance().getGson()
                                .fromJson(recentJson, new TypeToken<ArrayList<String>>() {
                                }.getType());
                    } catch (Exception ignored) {
                    }
                }
                // Gson returns null for a JSON "null", so a null list is replaced by an empty one
                // before iterating.
                for (Iterator iterator = (recentUrls == null ? new ArrayList<>() : recentUrls).iterator(); iterator.hasNext();) {
                    String url = (String) iterator.next();
                    // Urls with no stored bookmark are dropped. The section keeps the stored order
                    // and, unlike the other sections, has no cap.
                    NewBookmarkBean bookmark = BookmarkDao.findByUrl(url);
                    if (bookmark != null && !layer.isInEncryptedFolder(bookmark)) {
                        mostUsed.add(bookmark);
                    }
                }
                BookmarkAdapter2.BookmarkItem2 mostUsedHeader = new BookmarkAdapter2.BookmarkItem2(2);
                mostUsedHeader.title = activity.getString(R.string.most_used);
                items.add(mostUsedHeader);
                // An empty section still gets its header, followed by a type-4 row with title and
                // subtitle text.
                if (mostUsed.isEmpty()) {
                    BookmarkAdapter2.BookmarkItem2 emptyRow = new BookmarkAdapter2.BookmarkItem2(4);
                    emptyRow.primaryText = activity.getString(R.string.empty_most_used);
                    emptyRow.secondaryText = activity.getString(R.string.empty_most_used_subtitle);
                    items.add(emptyRow);
                } else {
                    for (NewBookmarkBean bookmark : (ArrayList<NewBookmarkBean>) mostUsed) {
                        BookmarkAdapter2.BookmarkItem2 row = new BookmarkAdapter2.BookmarkItem2(3);
                        row.bookmark = bookmark;
                        items.add(row);
                    }
                }

                // Bookmarks saved after the last reset
                long resetTime = MmkvPrefs.getLong(0L, "BOOKMARK_RECENT_SAVED_RESET_TIME");
                ArrayList saved = new ArrayList<>();
                try {
                    SQLiteDatabase database = DatabaseHelper.openDatabase();
                    if (database != null) {
                        // Reads every row with a non-null url outside parentId '-2', newest first.
                        // The query has no limit, so the cap of 5 is applied afterwards.
                        Cursor cursor = database.query("newbookmarkv2", columns,
                                "url is not null AND parentId != '-2'", null, null, null, "dateAdded DESC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    // A row that fails to convert is logged and skipped without
                                    // ending the scan.
                                    try {
                                        NewBookmarkBean bookmark = BookmarkDao.cursorToBean(cursor);
                                        // Empty urls are rejected here as well, since the SQL only
                                        // excludes null.
                                        if (!TextUtils.isEmpty(bookmark.getUrl()) && bookmark.getDateAdded() > resetTime) {
                                            saved.add(bookmark);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DatabaseHelper.closeDatabase();
                }
                // Takes the first 5 non-encrypted entries in dateAdded order; encrypted ones
                // neither appear nor count toward the 5.
                ArrayList recentSaved = new ArrayList<>();
                for (NewBookmarkBean bookmark : (ArrayList<NewBookmarkBean>) saved) {
                    if (layer.isInEncryptedFolder(bookmark)) {
                        continue;
                    }
                    recentSaved.add(bookmark);
                    if (recentSaved.size() >= 5) {
                        break;
                    }
                }
                BookmarkAdapter2.BookmarkItem2 recentHeader = new BookmarkAdapter2.BookmarkItem2(5);
                recentHeader.title = activity.getString(R.string.recent_saved);
                items.add(recentHeader);
                if (recentSaved.isEmpty()) {
                    BookmarkAdapter2.BookmarkItem2 emptyRow = new BookmarkAdapter2.BookmarkItem2(4);
                    emptyRow.primaryText = activity.getString(R.string.empty_recent_saved);
                    emptyRow.secondaryText = activity.getString(R.string.empty_recent_saved_subtitle);
                    items.add(emptyRow);
                } else {
                    for (NewBookmarkBean bookmark : (ArrayList<NewBookmarkBean>) recentSaved) {
                        BookmarkAdapter2.BookmarkItem2 row = new BookmarkAdapter2.BookmarkItem2(3);
                        row.bookmark = bookmark;
                        items.add(row);
                    }
                }
                // Everything above runs on the calling thread; only UpdateItemsTask, holding the
                // layer and the finished list, runs on the UI thread.
                activity.runOnUiThread(new UpdateItemsTask(layer, items));
                return;
            }

            default: {
                // The credential selector failure case is unnamed.SelectorLaunchFailureTask.
                return;
            }
        }

    }

}
