/*
 * Runs player history maintenance and queries on a background pool. Each public method submits one
 * task to GeekThreadPools and reports back through a Runnable or HistoryResultListener called from
 * inside that task, not on the caller's thread. loadHistoryItems reads every row from
 * PlayerHistoryDao into HistoryPlayerItem objects with formatted position, duration and time
 * strings, newest first. searchHistory then filters such a loaded list in memory. The remove,
 * clear and delete methods write through PlayerHistoryDao directly and share no state with the
 * loaders, so a list loaded earlier is not updated by them.
 */
package app.bookmark;

import android.content.Context;
import android.database.Cursor;

import unnamed.PlayerHistoryDao;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.web.BrowserUtils;
import app.web.DurationFormatter;

public class HistoryManager {

    /**
     * Receives the result list; every path in loadHistoryItems and searchHistory that has a
     * listener delivers exactly one list, which is empty on failure.
     */
    public interface HistoryResultListener {
        void onResult(ArrayList<HistoryChildBean> results);
    }

    /**
     * Keeps the first row for each URL, in the order queryAll returns them, and deletes every
     * later row with the same URL by id. Rows with null URLs count as duplicates of each other
     * too, because HashSet accepts null. onComplete still runs when loading or deleting throws.
     */
    public static void removeDuplicateHistory(Runnable onComplete) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                // 1. 先加载所有数据到内存
                Cursor cursor = PlayerHistoryDao.queryAll();
                ArrayList<HistoryChildBean> allHistory = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        allHistory.add(new HistoryChildBean(
                                cursor.getLong(cursor.getColumnIndex("_id")),
                                cursor.getLong(cursor.getColumnIndex("DATE")),
                                cursor.getString(cursor.getColumnIndex("TITLE")),
                                cursor.getString(cursor.getColumnIndex("URL")),
                                cursor.getString(cursor.getColumnIndex("FAVICON"))
                        ));
                    }
                    cursor.close();
                }
                // 2. 筛选需要删除的记录
                HashSet<String> seenUrls = new HashSet<>();
                List<HistoryChildBean> duplicates = new ArrayList<>();
                for (HistoryChildBean bean : allHistory) {
                    String url = bean.getUrl();
                    // add returns false when the URL was already seen; for rows A(url x), B(url
                    // y), C(url x), only C is marked.
                    if (!seenUrls.add(url)) {
                        duplicates.add(bean);
                    }
                }
                // 3. 执行删除
                for (HistoryChildBean d : duplicates) {
                    // A failing delete skips the remaining deletions through the outer catch, and
                    // rows already deleted stay deleted.
                    PlayerHistoryDao.deleteById(d.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (onComplete != null)
                onComplete.run();
        });
    }

    /**
     * Nothing here catches, so onComplete runs only if clearHistory returns without throwing.
     */
    public static void clearHistory(Runnable onComplete) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            PlayerHistoryDao.clearHistory();
            if (onComplete != null)
                onComplete.run();
        });
    }

    /**
     * The caller's set is iterated on the pool thread, so it must not be changed until onComplete
     * runs. A null set throws inside the task, and onComplete is then skipped.
     */
    public static void deleteHistory(HashSet<Long> ids, Runnable onComplete) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            for (Long id : ids) {
                PlayerHistoryDao.deleteById(id);
            }
            if (onComplete != null)
                onComplete.run();
        });
    }

    /**
     * The cursor is closed in finally on every path, and a null cursor or any exception yields an
     * empty list. A null context leaves the unknown and see-in texts empty.
     */
    public static void loadHistoryItems(Context context, HistoryResultListener listener) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            Cursor cursor = null;
            try {
                cursor = PlayerHistoryDao.queryAll();
                if (cursor == null) {
                    if (listener != null)
                        listener.onResult(new ArrayList<>());
                    return;
                }

                ArrayList<HistoryChildBean> allHistory = new ArrayList<>();

                String unknow = "";
                String seeInText = "";
                if (context != null) {
                    unknow = context.getString(R.string.unknow);
                }

                if (context != null) {
                    seeInText = context.getString(R.string.see_in);
                }

                Date d = new Date();
                // A per-task instance keeps SimpleDateFormat, which is not thread-safe, confined
                // to this thread. It uses the default time zone, so DATE is shown as local hour
                // and minute.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm");

                // Column indexes are looked up once before the loop instead of once per row.
                int idColumn = cursor.getColumnIndex("_id");
                int titleColumn = cursor.getColumnIndex("TITLE");
                int urlColumn = cursor.getColumnIndex("URL");
                int dateColumn = cursor.getColumnIndex("DATE");
                int faviconColumn = cursor.getColumnIndex("FAVICON");
                int originUrlColumn = cursor.getColumnIndex("ORIGINURL");
                int posColumn = cursor.getColumnIndex("POS");
                int duringColumn = cursor.getColumnIndex("DURING");

                while (cursor.moveToNext()) {
                    HistoryPlayerItem historychildBean = new HistoryPlayerItem(
                            cursor.getLong(idColumn),
                            cursor.getString(titleColumn),
                            cursor.getString(urlColumn),
                            cursor.getLong(dateColumn),
                            cursor.getString(faviconColumn),
                            cursor.getString(originUrlColumn),
                            cursor.getString(posColumn),
                            cursor.getString(duringColumn));

                    try {
                        if (historychildBean.getPOS() == null) {
                            historychildBean.setDescPos(unknow);
                        } else {
                            // POS is parsed as milliseconds and shown as whole seconds after the
                            // see-in text; for example, "90500" becomes 90 seconds passed to
                            // formatSeconds. A null POS, or any exception while parsing or
                            // formatting it, falls back to the unknown text.
                            String secondStr = DurationFormatter.formatSeconds(Long.valueOf(historychildBean.getPOS()).intValue() / 1000);
                            historychildBean.setDescPos(seeInText + secondStr);
                        }
                    } catch (Exception e) {
                        historychildBean.setDescPos(unknow);
                    }

                    try {
                        if (historychildBean.getDuring() == null) {
                            historychildBean.setDescDuring(unknow);
                        } else {
                            historychildBean.setDescDuring(DurationFormatter.formatSeconds(Long.valueOf(historychildBean.getDuring()).intValue() / 1000));
                        }
                    } catch (NumberFormatException e) {
                        historychildBean.setDescDuring(unknow);
                    }

                    // One Date object is reused for every row; only its time is reset.
                    d.setTime(historychildBean.getData());
                    historychildBean.setDescData(timeFormat.format(d));
                    allHistory.add(historychildBean);
                }

                // newest first
                Collections.sort(allHistory, (o1, o2) -> {
                    // Equal dates compare as equal, so the ordering stays consistent.
                    return Long.compare(o2.getData(), o1.getData());
                });

                if (listener != null) {
                    listener.onResult(allHistory);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onResult(new ArrayList<>());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Filters an already loaded list by a case-insensitive substring of the title or URL,
     * lowercased with the default locale. A null or empty source gives an empty list without
     * reading key. A null key with a non-empty source throws, and the search also yields an empty
     * list.
     */
    public static void searchHistory(List<HistoryChildBean> sourceList, String key, HistoryResultListener listener) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                ArrayList<HistoryChildBean> filteredList = new ArrayList<>();
                if (sourceList != null && !sourceList.isEmpty()) {
                    String q = key.toLowerCase();
                    for (HistoryChildBean historychildBean : sourceList) {
                        String title = historychildBean.getTitle() != null ? historychildBean.getTitle().toLowerCase() : "";
                        String url = historychildBean.getUrl() != null ? historychildBean.getUrl().toLowerCase() : "";

                        if (url.contains(q) || title.contains(q)) {
                            // Matches are copied into new items so the source list's shown title
                            // and URL are not overwritten. Each source item must be a
                            // HistoryPlayerItem, as loadHistoryItems produces, or the cast throws
                            // and the whole search returns an empty list.
                            HistoryPlayerItem highlighted = new HistoryPlayerItem(
                                    historychildBean.getId(),
                                    historychildBean.getTitle(),
                                    historychildBean.getUrl(),
                                    historychildBean.getData(),
                                    historychildBean.getFavicon(),
                                    ((HistoryPlayerItem) historychildBean).getOriginurl(),
                                    ((HistoryPlayerItem) historychildBean).getPOS(),
                                    ((HistoryPlayerItem) historychildBean).getDuring());

                            highlighted.setDescData(historychildBean.getDescData());
                            highlighted.setDescPos(((HistoryPlayerItem) historychildBean).getDescPos());
                            highlighted.setDescDuring(((HistoryPlayerItem) historychildBean).getDescDuring());
                            // Highlighting receives the original key, not the lowercased one. HTML
                            // is stripped from the title first, while the URL is highlighted as it
                            // is.
                            highlighted.setShowTitle(BrowserUtils.highlightRed(BrowserUtils.stripHtml(historychildBean.getTitle()), key));
                            highlighted.setShowUrl(BrowserUtils.highlightRed(historychildBean.getUrl(), key));
                            filteredList.add(highlighted);
                        }
                    }
                    if (listener != null) {
                        listener.onResult(filteredList);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(filteredList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onResult(new ArrayList<>());
            }
        });
    }
}
