/*
 * Filters history groups by a query off the UI thread and hands the result back on the UI thread.
 * Each child whose URL or title contains the lowercased query is kept, and the title is also
 * checked in lower case. A group with at least one match becomes a new group with the same name.
 * The list is then passed to applySearchResults through the owner's context, which must be an
 * Activity.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.List;

public final class HistorySearchTask2 implements Runnable {
    public final String query;
    public final HistoryAdapterHolder owner;

    public HistorySearchTask2(final HistoryAdapterHolder owner, final String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run() {
        final HistoryAdapterHolder owner = this.owner;
        final String query = this.query;
        try {
            // The loop iterates over a copy, so later changes to owner.groups do not affect it.
            ArrayList<HistoryGroupBean> snapshot = new ArrayList<>(owner.groups);
            final ArrayList<HistoryGroupBean> results = new ArrayList<>();
            String lowerCase = query;
            try {
                lowerCase = query.toLowerCase();
            } catch (Exception ignored) {
            }
            for (HistoryGroupBean group : snapshot) {
                List<HistoryChildBean> children = group.getList();
                ArrayList<HistoryChildBean> matches = new ArrayList<>();
                for (HistoryChildBean child : children) {
                    try {
                        String title = child.getTitle();
                        // For example, the query "News" becomes "news". The title "BBC News"
                        // matches through its lowercased form, while a URL matches only if it
                        // already contains "news" in lower case.
                        if (child.getUrl().contains(lowerCase) || title.contains(lowerCase) || title.toLowerCase().contains(lowerCase)) {
                            matches.add(child);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Groups with no matches are left out, so an empty result means nothing matched.
                if (matches.size() > 0) {
                    results.add(new HistoryGroupBean(matches, group.getName()));
                }
            }
            ((Activity) owner.context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    HistoryAdapterHolder.applySearchResults(HistorySearchTask2.this.owner, results);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
