/*
 * Background job that loads browsing history, groups it by date and shows it. run can clear
 * history first, then reads the active-history cursor into child beans, keeping rows not flagged
 * deleted, trimming long titles and adding a time label and a cleaned URL. The owner groups the
 * beans, each group is wrapped and sorted newest first, and the display step is posted to the
 * activity's UI thread. The owner's groups field is replaced on this worker thread and read by
 * that posted task.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryLoader implements Runnable {
    public final HistoryAdapterHolder owner;

    public HistoryLoader(HistoryAdapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseGroupFragment baseGroupFragment = this.owner;
        // Clearing runs before the query so removed entries are not loaded.
        if (MmkvPrefs.getBoolean("AUTOCLEARHISTORY", false)) {
            HistoryAdapterHolder.autoClearHistory();
        }
        Cursor cursor = null;
        try {
            cursor = SyncHistoryDao.queryActiveHistory();
            ArrayList arrayList = new ArrayList();
            // SimpleDateFormat is not thread-safe, so each load uses its own instance rather than
            // sharing one with concurrent loads.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            int i = 0;
            while (cursor.moveToNext()) {
                HistoryChildBean historyChildBean = new HistoryChildBean(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("DATE")), cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")), cursor.getString(cursor.getColumnIndex("FAVICON")));
                // Rows with a nonzero is_deleted are built into beans but then dropped.
                if (cursor.getInt(cursor.getColumnIndex("is_deleted")) == 0) {
                    Date date = new Date(historyChildBean.getData());
                    if (historyChildBean.getTitle().length() > 200) {
                        historyChildBean.setTitle(historyChildBean.getTitle().substring(0, 200));
                    }
                    historyChildBean.setDescData(timeFormat.format(date));
                    historyChildBean.setDescUrl(BrowserUtils.cleanUrl(historyChildBean.getUrl(), true));
                    arrayList.add(historyChildBean);
                    // Only kept rows are counted, and the break fires once 51000 have been added,
                    // so at most 51000 entries load.
                    i++;
                    if (i > 50999) {
                        break;
                    }
                }
            }
            // Closed here and again in finally; the finally close also covers failures inside the
            // loop.
            cursor.close();
            System.currentTimeMillis();
            HashMap mapGroupByDate = baseGroupFragment.groupByDate(arrayList);
            baseGroupFragment.groups = new ArrayList<>();
            Iterator<Map.Entry> it = ((Set<Map.Entry>) mapGroupByDate.entrySet()).iterator();
            while (it.hasNext()) {
                Map.Entry next = it.next();
                baseGroupFragment.groups.add(new HistoryGroupBean((List) next.getValue(), (String) next.getKey()));
            }
            // Sorting after building makes the map's iteration order irrelevant.
            Collections.sort(baseGroupFragment.groups, new HistoryGroupComparator());
            baseGroupFragment.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    HistoryAdapterHolder historyAdapterHolder = HistoryLoader.this.owner;
                    historyAdapterHolder.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
                    HistoryAdapterHolder.showGroups(historyAdapterHolder, historyAdapterHolder.groups);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
