/*
 * Reads browsing history through SyncHistoryDao and offers it as asynchronous operations: removing
 * repeated URLs, clearing or deleting entries by id, loading entries grouped by calendar day, and
 * filtering already-loaded groups by a keyword. Each public method wraps its work in a task passed
 * to GeekThreadPools.executeWithGeekThreadPool and reports back from inside that task, through a
 * Runnable or a HistoryCallback. loadHistoryGroups turns cursor rows into HistoryChildBean items,
 * buckets them with groupByDate and sorts the buckets. searchHistory takes those groups as input
 * and returns new filtered groups without touching the database.
 */
package app.bookmark;

import android.database.Cursor;
import android.text.TextUtils;

import unnamed.SyncHistoryDao;
import app.web.BrowserUtils;
import app.web.UrlUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryManager2 {

    /**
     * Removes history rows whose URL already appeared earlier in the active-history cursor,
     * keeping the first row seen for each URL. The callback receives no data and still runs after
     * a caught exception, so it only signals that the pass has ended.
     */
    public static void loadHistory(Runnable callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                // 从数据中获取历史记录
                Cursor cursor = SyncHistoryDao.queryActiveHistory();
                ArrayList<HistoryChildBean> dataList = new ArrayList<>();
                
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        // The URL is read once here to derive the icon-service address, and again
                        // below for the bean's own url field.
                        String urlX = cursor.getString(cursor.getColumnIndex("URL"));
                        HistoryChildBean item = new HistoryChildBean(
                                cursor.getLong(cursor.getColumnIndex("_id")),
                                cursor.getLong(cursor.getColumnIndex("DATE")),
                                cursor.getString(cursor.getColumnIndex("TITLE")),
                                cursor.getString(cursor.getColumnIndex("URL")),
                                UrlUtils.getIconServiceUrl(urlX));
                        dataList.add(item);
                    }
                    cursor.close();
                }
                
                // 去重处理
                HashSet<String> uniqueUrls = new HashSet<>();
                List<HistoryChildBean> duplicates = new ArrayList<>();
                
                for (HistoryChildBean item : dataList) {
                    // HashSet.add returns false for a URL already present. With rows A (url x), B
                    // (url y), C (url x), only C is queued for deletion; two null URLs also count
                    // as duplicates of each other.
                    if (!uniqueUrls.add(item.getUrl())) {
                        duplicates.add(item);
                    }
                }
                
                // 删除重复的历史记录
                if (duplicates.size() > 0) {
                    for (HistoryChildBean duplicate : duplicates) {
                        // Each duplicate is deleted by its own id, one DAO call per row.
                        SyncHistoryDao.deleteById(duplicate.getId());
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Reached after success and after a caught exception alike.
            if (callback != null) {
                callback.run();
            }
        });
    }

    /**
     * Deletes every history row through the DAO, then runs the callback in the same task; there is
     * no catch, so an exception from deleteAll skips the callback.
     */
    public static void clearHistory(Runnable callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            SyncHistoryDao.deleteAll();
            if (callback != null) {
                callback.run();
            }
        });
    }

    /**
     * Deletes the ids one at a time in set iteration order; an empty set just runs the callback.
     */
    public static void deleteHistory(HashSet<Long> ids, Runnable callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            for (Long id : ids) {
                SyncHistoryDao.deleteById(id);
            }
            if (callback != null) {
                callback.run();
            }
        });
    }
    
    // 加载历史记录并按日期分组
    public static void loadHistoryGroups(HistoryCallback callback) {
        // Trims oversized records, then builds up to 10000 displayable items, groups them by day
        // and delivers the groups ordered by getTime, largest first. A null cursor or any
        // exception delivers an empty list instead, and the finally block closes the cursor on
        // every path where the query returned one.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            Cursor cursor = null;
            try {
                // Runs before the query, so rows the DAO removes here never reach the cursor.
                SyncHistoryDao.deleteOversizedRecords();
                cursor = SyncHistoryDao.queryActiveHistory();
                if (cursor == null) {
                    if (callback != null) callback.onLoaded(new ArrayList<>());
                    return;
                }
                ArrayList<HistoryChildBean> allItems = new ArrayList<>();
                
                // 复用DateFormat对象提高性能
                DateFormat timeFormat = new SimpleDateFormat("HH:mm");
                // One Date is reset for each row instead of allocating a new one; the formatter is
                // created inside the task, so each task has its own SimpleDateFormat.
                Date reusableDate = new Date();
                
                // 预缓存列索引
                int idIndex = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("TITLE");
                int urlIndex = cursor.getColumnIndex("URL");
                int faviconIndex = cursor.getColumnIndex("FAVICON");
                int dateIndex = cursor.getColumnIndex("DATE");
                // is_deleted may be absent from the cursor; getColumnIndex then returns -1 and the
                // deleted-row filter below is skipped.
                int isDeletedIndex = cursor.getColumnIndex("is_deleted");
                
                int rows = 0;
                // The cap counts only rows actually added, so skipped deleted or empty-URL rows do
                // not use it up; the 10000th kept item ends the loop.
                int maxRows = 10000; // 限制最大读取行数
                
                while (cursor.moveToNext()) {
                    if (isDeletedIndex != -1) {
                        int isDeleted = cursor.getInt(isDeletedIndex);
                        if (isDeleted != 0) continue; // 跳过已删除的记录
                    }
                    
                    long id = cursor.getLong(idIndex);
                    String title = cursor.getString(titleIndex);
                    String url = cursor.getString(urlIndex);
                    
                    // 字段长度限制，避免异常大数据
                    title = truncate(title, 300);
                    // Truncation happens before the emptiness check, so a 5000-character URL is
                    // kept as its first 4096 characters.
                    url = truncate(url, 4096);
                    
                    // Null or empty URLs are dropped here; titles may still be null or empty.
                    if (TextUtils.isEmpty(url)) continue;
                    
                    String favicon = cursor.getString(faviconIndex);
                    long date = cursor.getLong(dateIndex);
                    
                    HistoryChildBean item = new HistoryChildBean(id, date, title, url, favicon);
                    reusableDate.setTime(item.getData());
                    // 24-hour HH:mm in the default time zone, so a visit at half past two in the
                    // afternoon shows as 14:30.
                    item.setDescData(timeFormat.format(reusableDate));
                    
                    String domain = BrowserUtils.shortenDisplayUrl(item.getUrl(), true);
                    // The shortened display form from BrowserUtils is itself capped at 200
                    // characters.
                    item.setShowUrl(truncate(domain, 200));
                    
                    allItems.add(item);
                    rows++;
                    if (rows >= maxRows) break;
                }
                
                // groupByDate keeps first-appearance order, and Collections.sort is stable, so
                // groups with equal getTime values keep that order.
                Map<String, List<HistoryChildBean>> groupedData = groupByDate(allItems);
                
                ArrayList<HistoryGroupBean> groups = new ArrayList<>();
                for (Map.Entry<String, List<HistoryChildBean>> entry : groupedData.entrySet()) {
                    groups.add(new HistoryGroupBean(entry.getValue(), entry.getKey()));
                }
                
                // 按日期降序排序
                Collections.sort(groups, (HistoryGroupBean g1, HistoryGroupBean g2) -> {
                    // Arguments are swapped so larger getTime values come first; Long.compare
                    // avoids the overflow a subtraction of two longs could cause.
                    return Long.compare(g2.getTime(), g1.getTime());
                });
                
                if (callback != null) {
                    callback.onLoaded(groups);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                // onLoaded is invoked on the failure path too, with an empty list rather than
                // null.
                if (callback != null) {
                    callback.onLoaded(new ArrayList<>());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
    }
    
    /**
     * Buckets items by local calendar day as yyyy-MM-dd, appending the today or yesterday label
     * when the day matches the current date or the one before it. Calendar.add on DAY_OF_YEAR
     * rolls back across month and year boundaries, so on the first day of a year the yesterday key
     * is the last day of the previous year. Both reference keys are computed once per call, before
     * the loop.
     */
    private static Map<String, List<HistoryChildBean>> groupByDate(List<HistoryChildBean> items) {
        Map<String, List<HistoryChildBean>> groups = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date reusableDate = new Date();
        String todayDate = format.format(new Date());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayDate = format.format(cal.getTime());
        
        for (HistoryChildBean item : items) {
            reusableDate.setTime(item.getData());
            String key = format.format(reusableDate);
            
            if (key.equals(todayDate)) {
                key += " 今天";
            } else if (key.equals(yesterdayDate)) {
                key += " 昨天";
            }
            
            // A key seen for the first time creates its list; later items with that key are
            // appended, so input order is kept within each day.
            List<HistoryChildBean> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(item);
        }
        return groups;
    }

    // 异步搜索历史记录
    public static void searchHistory(final List<HistoryGroupBean> srcGroups, final String query,
                                    final HistoryCallback callback) {
        // Matches the keyword case-insensitively against each item's title and URL, building new
        // items and groups so the source groups are left unchanged; groups with no match are left
        // out. A null or empty source list returns an empty list at once, a null query throws
        // inside the try and also ends in an empty list, and an empty query matches every item
        // because every string contains the empty string.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                ArrayList<HistoryGroupBean> searchResults = new ArrayList<>();
                if (srcGroups == null || srcGroups.isEmpty()) {
                    if (callback != null) callback.onLoaded(searchResults);
                    return;
                }
                String keyword = query.toLowerCase();
                for (HistoryGroupBean group : srcGroups) {
                    ArrayList<HistoryChildBean> filteredItems = new ArrayList<>();
                    for (HistoryChildBean item : group.getList()) {
                        // Null title or URL becomes an empty string so contains never sees null;
                        // lowercasing uses the default locale.
                        String title = item.getTitle() != null ? item.getTitle().toLowerCase() : "";
                        String url = item.getUrl() != null ? item.getUrl().toLowerCase() : "";

                        if (url.contains(keyword) || title.contains(keyword)) {
                            // 创建新对象并生成高亮字段
                            HistoryChildBean newItem = new HistoryChildBean(
                                item.getId(), 
                                item.getData(),
                                item.getTitle(), item.getUrl(),
                                item.getFavicon());
                            newItem.setDescData(item.getDescData());
                            newItem.setShowUrl(item.getDisplayUrl());
                            // The title is highlighted after HTML is stripped from it, with the
                            // query in its original case.
                            newItem.setShowTitle(BrowserUtils.highlightRed(BrowserUtils.stripHtml(item.getTitle()), query));
                            newItem.setShowUrl(BrowserUtils.highlightRed(item.getUrl(), query));
                            
                            filteredItems.add(newItem);
                        }
                    }

                    if (!filteredItems.isEmpty()) {
                        // The filtered group keeps the source group's name, so day labels made by
                        // groupByDate carry over.
                        HistoryGroupBean filteredGroup = new HistoryGroupBean(
                            filteredItems,
                            group.getName());
                        searchResults.add(filteredGroup);
                    }
                }
                if (callback != null) {
                    callback.onLoaded(searchResults);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onLoaded(new ArrayList<>());
                }
            }
        });
    }

    // 回调接口
    public interface HistoryCallback {
        /**
         * loadHistoryGroups and searchHistory pass an empty list, never null, on their failure
         * paths.
         */
        void onLoaded(ArrayList<HistoryGroupBean> data);
    }

    // 辅助方法：安全截断字符串
    private static String truncate(String text, int maxLen) {
        // Null and empty strings are returned unchanged; otherwise the text is cut to its first
        // maxLen chars, e.g. a 350-char title with maxLen 300 keeps characters 0 to 299.
        if (TextUtils.isEmpty(text)) return text;
        return text.length() > maxLen ? text.substring(0, maxLen) : text;
    }
    
}
