package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import mozilla.components.concept.storage.VisitInfo;

/**
 * Merges remote visits into local history, adding each visit with no local match, then stores
 * syncTime.
 */
public final class SyncHistoryRunnable implements Runnable {
    public final long since;
    public final List visits;
    public final long syncTime;
    
    public SyncHistoryRunnable(final long since, final long syncTime, final List visits) {
        this.since = since;
        this.visits = visits;
        this.syncTime = syncTime;
    }
    
    @Override
    public final void run() {
        try {
            final Cursor queryHistorySince = SyncHistoryDao.queryHistorySince(this.since - 1L);
            final ArrayList list = new ArrayList();
            while (queryHistorySince.moveToNext()) {
                // A row that fails to read is logged and skipped, and the rest of the cursor is
                // still read.
                try {
                    list.add(new HistoryItem(queryHistorySince.getString(queryHistorySince.getColumnIndex("TITLE")), queryHistorySince.getString(queryHistorySince.getColumnIndex("URL")), queryHistorySince.getLong(queryHistorySince.getColumnIndex("DATE")), ""));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            for (final Object next : this.visits) {
                String title = ((VisitInfo)next).getTitle();
                final String url = ((VisitInfo)next).getUrl();
                final boolean empty = TextUtils.isEmpty((CharSequence)title);
                boolean found = false;
                boolean titleFromUrl;
                // An empty title is replaced by the host of the URL. The title then plays no part
                // in matching.
                if (empty) {
                    title = NeverEqualPolicy.getHost2(url);
                    titleFromUrl = true;
                }
                else {
                    titleFromUrl = false;
                }
                final long visitTime = ((VisitInfo)next).getVisitTime();
                // Every local item is checked, even after a match. Example: a visit at 10,500
                // matches an item at 11,400 (difference 900) but not one at 11,500 (difference
                // 1000).
                for (final Object next2 : list) {
                    final String itemUrl = ((HistoryItem)next2).getUrl();
                    final String itemTitle = ((HistoryItem)next2).getTitle();
                    // Same visit: within a second, same URL, and same title unless the title was derived from the URL
                    if (Math.abs(visitTime - ((HistoryItem)next2).getData()) < 1000L && TextUtils.equals((CharSequence)itemUrl, (CharSequence)url)
                            && (titleFromUrl || TextUtils.equals((CharSequence)itemTitle, (CharSequence)title))) {
                        found = true;
                    }
                }
                // A visit matching any local item is skipped, so running again does not add
                // duplicates of already merged visits.
                if (!found) {
                    SyncHistoryDao.addHistoryWithDate(visitTime, title, url);
                }
            }
            // Stored only after all visits are processed. Any exception leaves the stored value
            // unchanged.
            MmkvPrefs.putLong(this.syncTime, "FIREFOXSYCHISTORYDATA");
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
