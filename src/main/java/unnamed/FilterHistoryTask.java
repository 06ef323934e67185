/*
 * Filters history groups by a query off the UI thread and posts the result back. It snapshots the
 * fragment's groups, keeps each entry whose title or URL contains the query, and rebuilds a group
 * under the original name for each group with at least one match. The finished list is then handed
 * to the fragment's adapter update on the activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterHistoryTask implements Runnable {
    public final HistoryGroupFragment owner;
    public final String query;

    public FilterHistoryTask(HistoryGroupFragment fragment, String query) {
        this.owner = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        String queryText = this.query;
        HistoryGroupFragment historyGroupFragment = this.owner;
        // Copies the group list so the loop does not walk the fragment's own list; the entry lists
        // inside each group are still the original ones.
        ArrayList groupsCopy = new ArrayList(historyGroupFragment.groups);
        final ArrayList filteredGroups = new ArrayList();
        Iterator it = groupsCopy.iterator();
        while (it.hasNext()) {
            HistoryGroupBean historyGroupBean = (HistoryGroupBean) it.next();
            List<HistoryChildBean> list = historyGroupBean.getList();
            ArrayList matches = new ArrayList();
            Iterator<HistoryChildBean> it2 = list.iterator();
            while (it2.hasNext()) {
                HistoryChildBean historyChildBean = it2.next();
                try {
                    String title = historyChildBean.getTitle();
                    String url = historyChildBean.getUrl();
                    // Case-sensitive substring match, and an empty query matches every entry. For
                    // query "news", a title "Daily news" matches while "News" does not.
                    if (title.contains(queryText) || url.contains(queryText)) {
                        matches.add(historyChildBean);
                    }
                } catch (Exception e) {
                    // A null title or URL throws above; that entry is logged and skipped instead
                    // of ending the whole filter.
                    e.printStackTrace();
                }
            }
            // Groups without matches are dropped, so a query matching nothing yields an empty
            // list.
            if (matches.size() > 0) {
                filteredGroups.add(new HistoryGroupBean(matches, historyGroupBean.getName()));
            }
        }
        ((Activity) historyGroupFragment.context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Runs on the UI thread, using the filtered list captured from the background
                // pass.
                HistoryGroupFragment.updateAdapter(FilterHistoryTask.this.owner, filteredGroups);
            }
        });
    }
}
