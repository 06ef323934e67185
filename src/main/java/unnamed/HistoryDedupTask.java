package unnamed;

import android.database.Cursor;

import com.norvanex.modulebase.beans.HistoryChildBean;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Deletes history rows whose URL repeats an earlier row in query order, keeping the first row for
 * each URL. onFinished runs even if the query or a delete throws.
 */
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
            ArrayList arrayList = new ArrayList();
            if (cursorQueryAll != null) {
                while (cursorQueryAll.moveToNext()) {
                    long j = cursorQueryAll.getLong(cursorQueryAll.getColumnIndex("_id"));
                    String string = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("TITLE"));
                    String string2 = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("URL"));
                    String string3 = cursorQueryAll.getString(cursorQueryAll.getColumnIndex("FAVICON"));
                    long j2 = cursorQueryAll.getLong(cursorQueryAll.getColumnIndex("DATE"));
                    arrayList.add(new HistoryChildBean(j, j2, string, string2, string3));
                }
                cursorQueryAll.close();
            }
            // collect every entry whose URL was already seen, then delete those duplicates
            HashSet hashSet = new HashSet();
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                HistoryChildBean historyChildBean2 = (HistoryChildBean) arrayList.get(i);
                // A null URL also counts as a key, so a second row with a null URL is deleted too.
                if (!hashSet.add(historyChildBean2.getUrl())) {
                    arrayList2.add(historyChildBean2);
                }
            }
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                PlayerHistoryDao.deleteById(((HistoryChildBean) arrayList2.get(i2)).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.onFinished.run();
    }
}
