/*
 * Removes duplicate player history rows. It reads every row from PlayerHistoryDao into
 * HistoryChildBean objects, keeps the first entry for each URL in cursor order, and deletes the
 * later ones by id. It then runs the onFinished callback. An exception stops the work partway, but
 * onFinished still runs.
 */
package unnamed;

import android.database.Cursor;

import com.norvanex.modulebase.beans.HistoryChildBean;

import java.util.ArrayList;
import java.util.HashSet;

public final class HistoryDedupTask implements Runnable {
    public final Runnable onFinished;

    public HistoryDedupTask(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Cursor cursorQueryAll;
        try {
            cursorQueryAll = PlayerHistoryDao.queryAll();
            ArrayList entries = new ArrayList();
            // A null cursor is treated as an empty history, so nothing is deleted.
            if (cursorQueryAll != null) {
                while (cursorQueryAll.moveToNext()) {
                    long id = cursorQueryAll.getLong(cursorQueryAll.getColumnIndex("_id"));
                    String title = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("TITLE"));
                    String url = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("URL"));
                    String favicon = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("FAVICON"));
                    long date = cursorQueryAll.getLong(cursorQueryAll.getColumnIndex("DATE"));
                    entries.add(new HistoryChildBean(id, date, title, url, favicon));
                }
                cursorQueryAll.close();
            }
            // collect every entry whose URL was already seen, then delete those duplicates
            HashSet hashSet = new HashSet();
            ArrayList duplicates = new ArrayList();
            for (int i = 0; i < entries.size(); i++) {
                HistoryChildBean entry = (HistoryChildBean) entries.get(i);
                // HashSet.add returns false for a URL already present, including a repeated null
                // URL, so each later row with that URL is marked for deletion.
                if (!hashSet.add(entry.getUrl())) {
                    duplicates.add(entry);
                }
            }
            for (int index = 0; index < duplicates.size(); index++) {
                PlayerHistoryDao.deleteById(((HistoryChildBean) duplicates.get(index)).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the callback runs both after success and after a caught
        // failure.
        this.onFinished.run();
    }
}
